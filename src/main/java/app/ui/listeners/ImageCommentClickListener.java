/*
 * Forwards every click to ImageActivity.submitComment, ignoring which view was clicked, so one
 * listener can serve the submit button.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Click listener for submit button in ImageActivity.
 */
public class ImageCommentClickListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageCommentClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
