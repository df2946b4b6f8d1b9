/*
 * Makes the clear-reaction LikeButton a plain trigger. Whether it reports liked or unliked, the
 * button is reset and QuoteActivity.clearReaction() runs, so every tap clears the quote's
 * reaction.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteClearReactionListener implements OnLikeListener{
    /**
     * Private, unlike most listeners here, so only this class reaches the activity through it.
     */
    private final QuoteActivity activity;

    public QuoteClearReactionListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Either callback sets the button back to not liked before clearReaction(), whatever its
        // state was.
        activity.clearReactionButton.setLiked(false);
        activity.clearReaction();
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.clearReactionButton.setLiked(false);
        activity.clearReaction();
    }
}
