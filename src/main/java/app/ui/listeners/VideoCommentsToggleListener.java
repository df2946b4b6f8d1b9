/*
 * Like-button callback that turns the comments button into a plain toggle. Both callbacks share
 * the panel toggle with VideoCommentsCloseClickListener, so either control changes the same panel.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Resets the comment button and toggles the comments panel in VideoActivity.
 */
public class VideoCommentsToggleListener implements OnLikeListener {

    /**
     * Gives access to commentLikeButton and the panel toggle; both callbacks act on this one
     * activity.
     */
    public final VideoActivity activity;

    public VideoCommentsToggleListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Both callbacks do the same, so the button never stays liked and every tap toggles the
        // panel.
        activity.commentLikeButton.setLiked(false);
        activity.toggleCommentPanel();
    }

    @Override
    public void liked(LikeButton button) {
        activity.commentLikeButton.setLiked(false);
        activity.toggleCommentPanel();
    }
}
