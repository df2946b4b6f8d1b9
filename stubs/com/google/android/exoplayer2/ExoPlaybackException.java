package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (not served): only a type in the player
 * listener; the stand-in player raises none.
 */
public class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
