package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * a() removes the woow reaction on videoId and b() sends it. Both then hide the reactions card.
 */
public class VideoLikeListener2 implements d_2 {
    public final VideoActivity activity;

    public VideoLikeListener2(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeWoowReaction(activity.videoId);
        activity.highlightReaction("none");
        // Writes "none" under the "reaction_" prefix plus videoId, so the cleared state persists
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.videoId, activity.preferenceStore, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton felizButton) {
        activity.sendWoowReaction(activity.videoId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
