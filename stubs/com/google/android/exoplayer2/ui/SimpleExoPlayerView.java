package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayerView (not served): a FrameLayout that holds its
 * player and draws no video. Its controller is only a shown/hidden state: showController
 * shows it, unless the controller is turned off, and hides it again after the show timeout
 * (a timeout of 0 or less keeps it shown); hideController hides it. Each change is told to
 * the visibility listener (View.VISIBLE or View.GONE).
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final Runnable hideAction = this::hideController;
    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener visibilityListener;
    /**
     * Starts at 0, so the controller stays shown until hidden, unlike ExoPlayer's default of 5000
     * ms.
     */
    private int showTimeoutMs;
    private boolean controllerAutoShow = true;
    private boolean controllerHideOnTouch = true;
    private boolean useController = true;
    private boolean controllerShown;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the player; nothing draws its video here.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setControllerShowTimeoutMs(int timeoutMs) {
        showTimeoutMs = timeoutMs;
        if (controllerShown) {
            scheduleHide();
        }
    }

    public void setControllerAutoShow(boolean autoShow) {
        // Stored but never read; ExoPlayer would show the controller by itself.
        controllerAutoShow = autoShow;
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
        controllerHideOnTouch = hideOnTouch;
    }

    public void setUseController(boolean use) {
        useController = use;
        if (!use) {
            hideController();
        }
    }

    public void showController() {
        if (!useController) {
            return;
        }
        if (!controllerShown) {
            controllerShown = true;
            tell(VISIBLE);
        }
        scheduleHide();
    }

    public void hideController() {
        removeCallbacks(hideAction);
        if (controllerShown) {
            controllerShown = false;
            tell(GONE);
        }
    }

    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    private void tell(int visibility) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }
}
