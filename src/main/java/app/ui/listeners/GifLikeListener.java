package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * a() clears the like on statusId and b() sends one. Both hide the reactions card when done.
 */
public class GifLikeListener implements d_2 {
    public final GifActivity activity;

    public GifLikeListener(GifActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeLike(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state is kept
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton felizButton) {
        activity.reactLike(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
