package c.h.b.a.p0;

/**
 * Stand-in for ExoPlayer's PlaybackControlView.VisibilityListener (short name
 * c.h.b.a.p0.b_2; not served): told when the player view's controller shows or hides.
 */
public interface b_2 {
    /** onVisibilityChange(View.VISIBLE or View.GONE) */
    void a(int visibility);
}
