package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection (not served): only its Factory is created,
 * and handed to the track selector.
 */
public class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static class Factory {
        /**
         * The bandwidth meter is ignored, unlike ExoPlayer.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
