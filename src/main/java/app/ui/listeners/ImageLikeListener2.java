package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * a() clears the like on statusId and b() sends one. Both then hide the reactions card.
 */
public class ImageLikeListener2 implements d_2 {
    public final ImageActivity activity;

    public ImageLikeListener2(ImageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeLike(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state persists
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
