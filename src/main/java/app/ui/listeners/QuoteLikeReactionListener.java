/*
 * Connects the like LikeButton to QuoteActivity's like reaction for quoteId: unliking calls
 * removeLike and clears the reaction, and liking calls reactLike. Either way reactionPanel is
 * closed afterwards, which pairs with QuoteShowReactionsListener opening it.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;
import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Reaction toggle for a quote: unliking clears the reaction, liking records a like.
 */
public class QuoteLikeReactionListener implements OnLikeListener {
    /**
     * Set once in the constructor. Both callbacks go through it.
     */
    public final QuoteActivity activity;

    public QuoteLikeReactionListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The stored reaction is reset to "none", both on the activity and in preferences under a
        // key built from quoteId.
        activity.removeLike(activity.quoteId);
        activity.setReaction("none");
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.quoteId, activity.preferenceStore, "none");
        // The panel is hidden after either change.
        activity.reactionPanel.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Nothing is written to preferenceStore on this path; only the unlike path stores a value.
        activity.reactLike(activity.quoteId);
        activity.reactionPanel.setVisibility(View.GONE);
    }
}
