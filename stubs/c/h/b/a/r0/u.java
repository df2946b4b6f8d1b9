package c.h.b.a.r0;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util (short name c.h.b.a.r0.u; not served): only getUserAgent (a).
 */
public final class u {

    private u() {
    }

    /** getUserAgent: the application's name and the Android release. */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
