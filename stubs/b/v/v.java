package b.v;

import android.content.Context;

import c.h.b.a.d0;
import c.h.b.a.o0.c_2;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (not served), known only by this short name (R8
 * merged it into an androidx class): a makes a new stand-in player.
 */
public final class v {

    private v() {
    }

    /** newSimpleInstance(Context, TrackSelector) */
    public static d0 a(Context context, c_2 trackSelector) {
        return new d0();
    }
}
