/*
 * Connects a LikeButton's like and unlike callbacks to ImageActivity's love reaction for the
 * current statusId. Each callback reads statusId, preferences and reactionsCard from the shared
 * activity when it runs, so the activity must have set them before the button can fire.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * unLiked removes the love reaction on statusId and liked sends it. Both then hide the reactions card.
 */
public class ImageLoveReactionListener implements OnLikeListener {
    /**
     * Set once in the constructor. Every callback reads and writes the activity's public fields
     * through it and keeps no state of its own.
     */
    public final ImageActivity activity;

    public ImageLoveReactionListener(ImageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void unLiked(LikeButton likeButton) {
        // The unlike path does more than the like path: it also resets the shown reaction and the
        // stored one before hiding the card.
        activity.removeLove(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state persists
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.reactLove(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
