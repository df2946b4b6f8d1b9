/*
 * A click handler that opens the image picker for the upload screen by passing its activity to the
 * static UploadImageActivity.pickImage.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadImageActivity;

public class UploadImageClickListener implements View.OnClickListener {
    private final UploadImageActivity activity;

    public UploadImageClickListener(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadImageActivity.pickImage(activity);
    }
}
