package c.m;

import com.like.LikeButton;

/**
 * Stand-in for the LikeButton library's OnAnimationEndListener, known only by this short name:
 * a = the like animation of a tap that turned the button on has ended.
 */
public interface c_2 {
    /** onAnimationEnd */
    void a(LikeButton button);
}
