package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (not served). It plays nothing: once prepared it
 * reports buffering, then ready, and, whenever it is ready and set to play, ended, since there
 * is nothing to play. States reach the listeners later, on the main thread, with
 * onPlayerStateChanged; a released player reports nothing more. The position is where it was
 * last sought to (0 at first).
 */
public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private boolean released;
    private long position;
    private final Runnable becomeReady = () -> {
        moveTo(STATE_READY);
        if (playWhenReady) {
            // Ends as soon as it is ready and set to play, unlike ExoPlayer, which ends only after
            // playing the media.
            moveTo(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        mainHandler.removeCallbacks(becomeReady);
        moveTo(STATE_BUFFERING);
        mainHandler.post(becomeReady);
    }

    /** In ms. */
    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long positionMs) {
        // Only stores the position; nothing advances it, so getCurrentPosition returns the last
        // sought value, unlike ExoPlayer.
        position = positionMs;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        report(state);
        if (playWhenReady && state == STATE_READY) {
            moveTo(STATE_ENDED);
        }
    }

    public void addListener(EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    private void moveTo(int newState) {
        state = newState;
        report(newState);
    }

    /** Tells the listeners later, on the main thread, what the state was at this point. */
    private void report(int reportedState) {
        final boolean reportedPlayWhenReady = playWhenReady;
        mainHandler.post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
            }
        });
    }
}
