package c.h.b.a;

/**
 * Stand-in for ExoPlayer's PlaybackParameters (short name c.h.b.a.w; not served): only a type
 * in the player listener.
 */
public class w {

    private w() {
    }
}
