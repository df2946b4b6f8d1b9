package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters (not served): only a type in the player listener.
 */
public class PlaybackParameters {

    private PlaybackParameters() {
    }
}
