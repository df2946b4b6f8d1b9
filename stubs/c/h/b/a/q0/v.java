package c.h.b.a.q0;

/**
 * Stand-in for ExoPlayer's TransferListener (short name c.h.b.a.q0.v; not served): only a type.
 */
public interface v {
}
