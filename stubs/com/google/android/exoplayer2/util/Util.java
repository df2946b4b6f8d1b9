package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util (not served): only getUserAgent.
 */
public final class Util {

    private Util() {
    }

    /** The application's name and the Android release. */
    public static String getUserAgent(Context context, String applicationName) {
        // Omits the app and library versions ExoPlayer adds.
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
