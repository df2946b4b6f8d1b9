package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's TransferListener (not served): only a type.
 */
public interface TransferListener {
}
