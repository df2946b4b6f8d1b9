package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer's PlaybackControlView (not served): only its VisibilityListener, told
 * when the player view's controller shows or hides.
 */
public class PlaybackControlView {

    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        /** View.VISIBLE or View.GONE */
        void onVisibilityChange(int visibility);
    }
}
