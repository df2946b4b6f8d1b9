package c.h.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's Player (short name c.h.b.a.y; not served), as reached through
 * SimpleExoPlayer's inner player (d0.b_4). It plays nothing: once prepared it reports
 * buffering (2), then ready (3), and, whenever it is ready and set to play, ended (4), since
 * there is nothing to play. States reach the listeners later, on the main thread, with
 * onPlayerStateChanged (b_2.a(boolean, int)); a released player reports nothing more.
 */
public class y {

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<b_2> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private boolean released;
    private final Runnable becomeReady = () -> {
        moveTo(STATE_READY);
        if (playWhenReady) {
            moveTo(STATE_ENDED);
        }
    };

    y() {
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        report(state);
        if (playWhenReady && state == STATE_READY) {
            moveTo(STATE_ENDED);
        }
    }

    /** addListener */
    public void a(b_2 listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    boolean playWhenReady() {
        return playWhenReady;
    }

    void prepare() {
        if (released) {
            return;
        }
        mainHandler.removeCallbacks(becomeReady);
        moveTo(STATE_BUFFERING);
        mainHandler.post(becomeReady);
    }

    void release() {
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
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.a(reportedPlayWhenReady, reportedState);
            }
        });
    }

    /** Player.EventListener, known by short names; every method may be left out. */
    public interface b_2 {
        /** onSeekProcessed */
        default void i() {
        }

        /** onTimelineChanged */
        default void a(e0 timeline, Object manifest, int reason) {
        }

        /** onLoadingChanged */
        default void a(boolean isLoading) {
        }

        /** onPlayerStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended */
        default void a(boolean playWhenReady, int playbackState) {
        }

        /** onPlaybackParametersChanged */
        default void a(w parameters) {
        }

        /** onRepeatModeChanged */
        default void b(int repeatMode) {
        }

        /** onShuffleModeEnabledChanged */
        default void b(boolean shuffleModeEnabled) {
        }

        /** onPlayerError */
        default void a(h_2 error) {
        }

        /** onTracksChanged */
        default void a(c.h.b.a.m0.x trackGroups, c.h.b.a.o0.g_2 trackSelections) {
        }

        /** onPositionDiscontinuity */
        default void a(int reason) {
        }
    }
}
