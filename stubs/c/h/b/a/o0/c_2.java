package c.h.b.a.o0;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (short name c.h.b.a.o0.c_2; not served): only
 * handed to the player factory (b.v.v).
 */
public class c_2 {

    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
