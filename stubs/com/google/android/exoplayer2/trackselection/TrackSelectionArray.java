package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray (not served): only a type in the player
 * listener.
 */
public class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
