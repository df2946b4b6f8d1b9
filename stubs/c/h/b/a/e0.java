package c.h.b.a;

/**
 * Stand-in for ExoPlayer's Timeline (short name c.h.b.a.e0; not served): only a type in the
 * player listener; its Window (c_2) is only created.
 */
public class e0 {

    private e0() {
    }

    /** Timeline.Window */
    public static class c_2 {
    }
}
