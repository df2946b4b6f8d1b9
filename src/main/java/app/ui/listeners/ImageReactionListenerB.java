/*
 * Forwards the angry LikeButton's two states to ImageActivity for statusId. Unliking calls
 * removeAngry, resets the shown reaction with updateReactionUi("none") and records the cleared
 * state, whereas liking only calls reactAngry here.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.ImageActivity;
import app.util.AppUtils;

/**
 * Angry-reaction toggle for the image in statusId. Both callbacks hide reactionsCard afterward.
 */
public class ImageReactionListenerB implements OnLikeListener {
    private final ImageActivity activity;

    public ImageReactionListenerB(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeAngry(activity.statusId);
        activity.updateReactionUi("none");
        // Hands the "reaction_" prefix, statusId and "none" to AppUtils.appendAndStore, recording
        // that this image no longer has a reaction.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.reactAngry(activity.statusId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
