/*
 * Opens GifActivity's reactions card each time reactionLikeButton is tapped. The button is reset
 * to unliked first, so it holds no state of its own and the next tap fires liked again.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Resets the react button and shows the reactions card in GifActivity.
 */
public class GifShowReactionsListener implements OnLikeListener {

    /**
     * Supplies reactionLikeButton and reactionsCard, both read at tap time.
     */
    public final GifActivity activity;

    public GifShowReactionsListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Both callbacks do the same; the card is only ever shown here, never hidden.
        activity.reactionLikeButton.setLiked(false);
        activity.reactionsCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void liked(LikeButton button) {
        activity.reactionLikeButton.setLiked(false);
        activity.reactionsCard.setVisibility(View.VISIBLE);
    }
}
