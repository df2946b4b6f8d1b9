/*
 * Handles the love option on GifActivity's reactions card for the status in statusId. Clearing it
 * also resets the reaction UI to "none" and stores "none" under that status's reaction key, while
 * choosing it only calls reactLove.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * unLiked removes the love reaction on statusId and liked sends it. Both then hide the reactions card.
 */
public class GifLoveReactionListener implements OnLikeListener {
    /**
     * Supplies statusId, preferences and reactionsCard, all read when a callback runs.
     */
    public final GifActivity activity;

    public GifLoveReactionListener(GifActivity activity) {
        this.activity = activity;
    }


    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeLove(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state is kept.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // statusId is read at call time, so the reaction goes to the status shown at that moment.
        activity.reactLove(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
