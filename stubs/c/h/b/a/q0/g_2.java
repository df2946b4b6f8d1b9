package c.h.b.a.q0;

/**
 * Stand-in for ExoPlayer's DataSource (short name c.h.b.a.q0.g_2; not served): only its
 * Factory type (a_2) is used.
 */
public interface g_2 {

    /** DataSource.Factory */
    interface a_2 {
    }
}
