/*
 * Click handler that opens or closes ImageActivity's comments panel by calling
 * toggleCommentsPanel().
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.ImageActivity;

public class ImageCommentsCloseClickListener implements View.OnClickListener {
    /**
     * The listener keeps no panel state, so it flips the same toggle that
     * ImageCommentsToggleListener uses.
     */
    private final ImageActivity activity;

    public ImageCommentsCloseClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to toggleCommentsPanel(). The clicked view is not used.
        activity.toggleCommentsPanel();
    }
}
