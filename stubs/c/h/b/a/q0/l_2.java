package c.h.b.a.q0;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter (short name c.h.b.a.q0.l_2; not served):
 * measures nothing.
 */
public class l_2 implements d_2, v {
}
