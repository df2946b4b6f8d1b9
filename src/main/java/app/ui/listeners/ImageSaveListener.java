package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * a() removes the love reaction on statusId and b() sends it. Both then hide the reactions card.
 */
public class ImageSaveListener implements d_2 {
    public final ImageActivity activity;

    public ImageSaveListener(ImageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeLove(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state persists
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton felizButton) {
        activity.reactLove(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
