package com.like;

/**
 * Stand-in for the LikeButton library's OnLikeListener: the button was tapped on (liked) or
 * tapped off (unLiked).
 */
public interface OnLikeListener {
    void liked(LikeButton button);

    void unLiked(LikeButton button);
}
