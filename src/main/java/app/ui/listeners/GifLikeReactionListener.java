/*
 * Handles the like option on GifActivity's reactions card for the status in statusId. Clearing it
 * also calls updateReactionUi("none") and stores "none" in preferences, while choosing it only
 * calls reactLike.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * unLiked clears the like on statusId and liked sends one. Both hide the reactions card when done.
 */
public class GifLikeReactionListener implements OnLikeListener {
    /**
     * Read on each callback for statusId, preferences and the card, so the values in use are those
     * current at tap time.
     */
    public final GifActivity activity;

    public GifLikeReactionListener(GifActivity activity) {
        this.activity = activity;
    }


    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeLike(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state is kept
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // This path writes no preference itself, unlike unLiked.
        activity.reactLike(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
