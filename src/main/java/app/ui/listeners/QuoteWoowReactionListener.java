/*
 * Connects the woow LikeButton to QuoteActivity for quoteId. Unliking calls removeWoow, then sets
 * the reaction to "none" on the activity and stores it in preferenceStore. Liking only calls
 * reactWoow.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;
import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Toggles the woow reaction for activity.quoteId. The reaction panel is hidden on both paths.
 */
public class QuoteWoowReactionListener implements OnLikeListener {

    /**
     * Set once in the constructor. Both callbacks read quoteId and reactionPanel through it.
     */
    public final QuoteActivity activity;

    public QuoteWoowReactionListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeWoow(activity.quoteId);
        // The activity is updated before preferences, so the screen and the stored value agree on
        // "none" once the call returns.
        activity.setReaction("none");
        // Only the removal path writes to preferenceStore here, and it stores "none" under the
        // reaction key.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.quoteId, activity.preferenceStore, "none");
        activity.reactionPanel.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.reactWoow(activity.quoteId);
        activity.reactionPanel.setVisibility(View.GONE);
    }
}
