/*
 * Opens the GIF upload screen's picker on click by passing the activity to the static
 * UploadGifActivity.openPicker.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadGifActivity;

public class UploadGifClickListener implements View.OnClickListener {
    public final UploadGifActivity activity;

    public UploadGifClickListener(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UploadGifActivity.openPicker(activity);
    }
}
