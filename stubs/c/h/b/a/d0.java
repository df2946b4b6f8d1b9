package c.h.b.a;

import c.h.b.a.m0.f_2;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (short name c.h.b.a.d0; not served). It plays
 * nothing: play/pause and the listeners live on its inner player b_4 (see y), which reports
 * the states; the position is where it was last sought to (0 at first).
 */
public class d0 {

    /** The inner player: setPlayWhenReady and addListener. */
    public final y b_4 = new y();
    private long position;

    /** prepare(MediaSource, resetPosition, resetState) */
    public void a(f_2 source, boolean resetPosition, boolean resetState) {
        b_4.prepare();
    }

    /** getCurrentPosition, in ms */
    public long D() {
        return position;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /** getPlayWhenReady */
    public boolean G() {
        return b_4.playWhenReady();
    }

    /** release */
    public void a() {
        b_4.release();
    }
}
