package c.h.b.a.q0;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (short name c.h.b.a.q0.n; not served):
 * only handed to the media source; the stand-in player reads no data.
 */
public class n implements g_2.a_2 {

    public n(Context context, String userAgent, v listener) {
    }
}
