package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (not served): only handed to the player
 * factory.
 */
public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
