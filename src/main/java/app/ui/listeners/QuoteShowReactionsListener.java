/*
 * Turns the react LikeButton into an opener for QuoteActivity's reactionPanel. The reaction
 * listeners in this package hide the panel again once a reaction is picked or removed.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Both callbacks do the same thing, so liking and unliking both open the reaction panel.
 */
public class QuoteShowReactionsListener implements OnLikeListener {
    public final QuoteActivity activity;

    public QuoteShowReactionsListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Keeps the react button unliked; the chosen reaction is shown elsewhere.
        activity.reactButton.setLiked(false);
        activity.reactionPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Same two steps as unLiked, so the button never stays in the liked state after a tap.
        activity.reactButton.setLiked(false);
        activity.reactionPanel.setVisibility(View.VISIBLE);
    }
}
