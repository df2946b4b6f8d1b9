package c.h.b.a.q0;

/**
 * Stand-in for ExoPlayer's BandwidthMeter (short name c.h.b.a.q0.d_2; not served): only a type.
 */
public interface d_2 {
}
