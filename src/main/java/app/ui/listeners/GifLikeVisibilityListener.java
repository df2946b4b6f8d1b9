package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Resets the react button and shows the reactions card in GifActivity.
 */
public class GifLikeVisibilityListener implements c.m.d_2 {

    public final GifActivity activity;

    public GifLikeVisibilityListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton button) {
        // Both callbacks do the same; the card is only ever shown here, never hidden.
        activity.reactionLikeButton.setLiked(false);
        activity.reactionsCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(LikeButton button) {
        activity.reactionLikeButton.setLiked(false);
        activity.reactionsCard.setVisibility(View.VISIBLE);
    }
}
