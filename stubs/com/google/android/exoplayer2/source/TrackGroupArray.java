package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's TrackGroupArray (not served): only a type in the player listener.
 */
public class TrackGroupArray {

    private TrackGroupArray() {
    }
}
