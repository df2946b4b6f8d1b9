package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (not served): only handed to the media
 * source; the stand-in player reads no data.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Ignores its arguments, unlike ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
