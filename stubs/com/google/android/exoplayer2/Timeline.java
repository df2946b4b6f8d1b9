package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Timeline (not served): only a type in the player listener; its
 * Window is only created.
 */
public class Timeline {

    private Timeline() {
    }

    public static class Window {
    }
}
