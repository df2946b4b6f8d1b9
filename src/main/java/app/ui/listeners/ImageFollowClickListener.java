/*
 * Click handler that calls ImageActivity.toggleFollow() on each tap, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Delegates the tap to toggleFollow() on the activity.
 */
public class ImageFollowClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageFollowClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFollow();
    }
}
