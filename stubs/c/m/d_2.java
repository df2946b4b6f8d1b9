package c.m;

import com.like.LikeButton;

/**
 * Stand-in for the LikeButton library's OnLikeListener, known only by this short name:
 * b = the button was tapped on (liked), a = the button was tapped off (unliked).
 */
public interface d_2 {
    /** unLiked */
    void a(LikeButton button);

    /** liked */
    void b(LikeButton button);
}
