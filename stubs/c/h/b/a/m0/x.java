package c.h.b.a.m0;

/**
 * Stand-in for ExoPlayer's TrackGroupArray (short name c.h.b.a.m0.x; not served): only a type
 * in the player listener.
 */
public class x {

    private x() {
    }
}
