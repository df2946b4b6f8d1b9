package c.h.b.a;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (short name c.h.b.a.h_2; not served): only a
 * type in the player listener; the stand-in player raises none.
 */
public class h_2 extends Exception {

    private h_2() {
    }
}
