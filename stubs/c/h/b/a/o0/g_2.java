package c.h.b.a.o0;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray (short name c.h.b.a.o0.g_2; not served): only a
 * type in the player listener.
 */
public class g_2 {

    private g_2() {
    }
}
