package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter (not served): measures nothing.
 */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
