package app.ui.listeners;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteUnlikeListener implements c.m.d_2{
    private final QuoteActivity activity;

    public QuoteUnlikeListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        // Either callback sets the button back to not liked before removeLike(), whatever its
        // state was.
        activity.likeButton.setLiked(false);
        activity.removeLike();
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.likeButton.setLiked(false);
        activity.removeLike();
    }
}
