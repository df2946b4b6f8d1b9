/*
 * Turns ImageActivity's commentLikeButton into a plain trigger for the comments panel. It shares
 * toggleCommentsPanel() with ImageCommentsCloseClickListener, so both controls flip one state.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Resets the comment button and toggles the comments panel in ImageActivity.
 */
public class ImageCommentsToggleListener implements OnLikeListener {

    /**
     * Read at each callback for commentLikeButton and the panel toggle.
     */
    public final ImageActivity activity;

    public ImageCommentsToggleListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Both callbacks do the same, so the button never stays liked and every tap toggles the
        // panel.
        activity.commentLikeButton.setLiked(false);
        activity.toggleCommentsPanel();
    }

    @Override
    public void liked(LikeButton button) {
        activity.commentLikeButton.setLiked(false);
        activity.toggleCommentsPanel();
    }
}
