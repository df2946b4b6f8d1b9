/*
 * Lets a plain close button open or close GifActivity's comments panel. All the toggle logic lives
 * in the activity.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifCommentsCloseClickListener implements View.OnClickListener {
    private final GifActivity activity;

    public GifCommentsCloseClickListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to toggleCommentsPanel(). The clicked view is not used.
        activity.toggleCommentsPanel();
    }
}
