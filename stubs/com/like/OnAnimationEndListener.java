package com.like;

/**
 * Stand-in for the LikeButton library's OnAnimationEndListener: the like animation of a tap
 * that turned the button on has ended.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton button);
}
