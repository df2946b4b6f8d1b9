package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Both callbacks do the same thing, so liking and unliking both open the reaction panel.
 */
public class QuoteLikeListener2 implements c.m.d_2 {
    public final QuoteActivity activity;

    public QuoteLikeListener2(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        // Keeps the react button unliked; the chosen reaction is shown elsewhere.
        activity.reactButton.setLiked(false);
        activity.reactionPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.reactButton.setLiked(false);
        activity.reactionPanel.setVisibility(View.VISIBLE);
    }
}
