package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * a() removes the angry reaction on videoId and b() sends it. Both then hide the reactions card.
 */
public class VideoSaveListener implements d_2 {
    public final VideoActivity activity;

    public VideoSaveListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeAngryReaction(activity.videoId);
        activity.highlightReaction("none");
        // Writes "none" under the "reaction_" prefix plus videoId, so the cleared state persists
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.videoId, activity.preferenceStore, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton felizButton) {
        activity.sendAngryReaction(activity.videoId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
