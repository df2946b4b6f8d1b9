package c.h.b.a.o0;

import c.h.b.a.q0.d_2;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection (short name c.h.b.a.o0.a_2; not served):
 * only its Factory (a_3) is created, and handed to the track selector.
 */
public class a_2 {

    private a_2() {
    }

    /** AdaptiveTrackSelection.Factory */
    public static class a_3 {
        public a_3(d_2 bandwidthMeter) {
        }
    }
}
