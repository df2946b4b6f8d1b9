package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DataSource (not served): only its Factory type is used.
 */
public interface DataSource {

    interface Factory {
    }
}
