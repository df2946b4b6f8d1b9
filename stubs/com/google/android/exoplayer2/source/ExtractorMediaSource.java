package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource (not served): what the player is prepared
 * with. The stand-in player plays nothing, so nothing here is read.
 */
public class ExtractorMediaSource {

    /**
     * Ignores every argument, unlike ExoPlayer, which reads media from the uri.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                Object eventListener) {
    }
}
