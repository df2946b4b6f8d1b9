package c.h.b.a.m0;

import android.net.Uri;
import android.os.Handler;

import c.h.b.a.j0.c_2;
import c.h.b.a.q0.g_2;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource (short name c.h.b.a.m0.f_2; not served): what
 * the player is prepared with. The stand-in player plays nothing, so nothing here is read.
 */
public class f_2 {

    public f_2(Uri uri, g_2.a_2 dataSourceFactory, c_2 extractorsFactory, Handler eventHandler,
               Object eventListener) {
    }
}
