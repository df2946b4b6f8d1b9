/*
 * Adds a full-screen overlay to the activity's content view and drives a press-and-hold preview of
 * list items with it. Builder supplies the activity, the anchor list and the popup layout.
 * addLongClickView gives each item a TaskHolder, which starts a timer on press and, on lift or
 * cancel, stops it and calls pop. pop reports the selection to the listener only while the overlay
 * is showing. One dialog's overlay, popup and Selection are shared by all its items.
 */
package app.status.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Timer;

import telvobex.in.status.R;

/**
 * The long-press preview of a list item. Holding an item for HOLD_TIME ms runs a DialogBindTask,
 * which binds the item into popupView and fades the popup in over the screen; lifting the finger
 * hands the item to the listener and hides the popup again.
 */
public class StatusDialog {

    /**
     * Milliseconds from press to preview. A lift at 150 ms cancels the timer before the task runs,
     * so nothing is shown or reported.
     */
    public static final long HOLD_TIME = 200;

    public final Builder host;
    /** The inflated layoutId, centred on backgroundView. */
    public final View popupView;
    /** A full-screen layer over the activity's content that holds the popup. */
    public final View backgroundView;
    /** The screen the layer covers, drawn blurred behind the popup when useBlur is set. */
    public final View screenView;
    public final ViewAnimator animator;
    public Listener listener;
    public boolean useBlur = true;
    public int offsetX, offsetY;
    public final Selection selection = new Selection();

    /**
     * The layer is added last to the content view with full-size params, so it draws over the
     * existing screen. The popup is inflated with the layer as parent only to get its layout
     * params, then added explicitly. Each build adds another layer to the activity.
     */
    public StatusDialog(Builder builder) {
        host = builder;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        screenView = content;
        FrameLayout layer = new FrameLayout(builder.activity);
        layer.setBackgroundResource(R.color.dialog_background);
        popupView = LayoutInflater.from(builder.activity).inflate(builder.layoutId, layer, false);
        layer.addView(popupView);
        backgroundView = layer;
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = new ViewAnimator(builder.activity, backgroundView, popupView);
        // The layer has to start hidden so that pop's visibility check treats the dialog as not
        // showing until a preview is bound.
        hide();
    }

    /** Holding view for HOLD_TIME ms previews the item at position. */
    public void addLongClickView(View view, int position) {
        // Replaces any touch listener the view had, so a rebound row gets a fresh TaskHolder with
        // its new position.
        view.setOnTouchListener(new TaskHolder(this, position));
    }

    /** Ends a shown preview: the listener gets the item it showed. */
    public void pop() {
        // listener and host.anchor must be set before a preview can show, because both are used
        // here with no null check.
        if (backgroundView.getVisibility() == View.VISIBLE) {
            listener.onRelease(selection.view, selection.position);
            // Hands touch interception back to the anchor so that it can scroll again.
            host.anchor.requestDisallowInterceptTouchEvent(false);
            hide();
        }
    }

    public void hide() {
        backgroundView.setVisibility(View.GONE);
        backgroundView.setAlpha(0);
        popupView.setScaleX(0.85f);
        popupView.setScaleY(0.85f);
    }

    /** The screen drawn at an eighth of its size: scaled back up behind the popup, it looks blurred. */
    public static Bitmap blur(View view) {
        // Example: a 1080×1920 view gives a 135×240 bitmap. Math.max keeps each side at least 1,
        // because Bitmap.createBitmap rejects a zero size.
        Bitmap small = Bitmap.createBitmap(Math.max(1, view.getWidth() / 8), Math.max(1, view.getHeight() / 8), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas by 1/8 makes the whole view fit into the small bitmap.
        canvas.scale(1 / 8f, 1 / 8f);
        view.draw(canvas);
        return small;
    }

    public static class Builder {
        public final Activity activity;
        /** The list (or its parent) the previewed items are in. */
        public ViewGroup anchor;
        /**
         * The popup's layout resource. It must be set before build, which inflates it.
         */
        public int layoutId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public StatusDialog build() {
            return new StatusDialog(this);
        }
    }

    /** Told the item the finger was lifted from. */
    public interface Listener {
        void onRelease(View view, int position);
    }

    /** The view and position of the shown preview (set by DialogBindTask). */
    public static class Selection {
        public View view;
        public int position;
    }

    /**
     * One item's touch handler: a press starts the timer of a DialogBindTask, which sets ready once
     * it fires; a lift or cancel stops the timer and, when the preview was shown, ends it.
     */
    public static class TaskHolder implements View.OnTouchListener {
        public final StatusDialog owner;
        public final int position;
        public boolean ready;
        public Runnable action;
        public Timer timer;

        public TaskHolder(StatusDialog owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                ready = false;
                timer = new Timer();
                // java.util.Timer runs the task once on its own background thread, HOLD_TIME ms
                // after the press; every press creates a new Timer.
                timer.schedule(new DialogBindTask(this, view), HOLD_TIME);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // A rebind during the hold gives the view a new handler, which sees only the lift.
                if (timer != null) {
                    // Cancelling drops the pending task when the hold was shorter than HOLD_TIME.
                    timer.cancel();
                }
                ready = false;
                // pop runs on every lift or cancel and does nothing unless the overlay has become
                // visible.
                owner.pop();
            }
            // The item keeps its own touch handling: its tap still opens it.
            return false;
        }
    }
}
