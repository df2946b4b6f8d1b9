package com.like;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the LikeButton library's LikeButton (com.like; not served). A tap toggles
 * "liked": turning on calls the like listener's liked, then, once the (absent)
 * animation is over, the animation-end listener; turning off calls its unLiked.
 * setLiked only changes the state and calls no listener. A disabled button ignores taps.
 * The liked state shows as the view's activated state.
 */
public class LikeButton extends ImageView {

    private boolean liked;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setActivated(liked);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            toggle();
        }
        return super.performClick();
    }

    private void toggle() {
        setLiked(!liked);
        if (liked) {
            if (likeListener != null) {
                likeListener.liked(this);
            }
            // With no animation, the end listener is posted to run right after this tap, not after
            // an animation.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd(this);
                }
            });
        } else if (likeListener != null) {
            likeListener.unLiked(this);
        }
    }
}
