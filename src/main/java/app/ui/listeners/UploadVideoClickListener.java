package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadVideoActivity;

/**
 * Each tap calls the static openPicker with this activity. All checks stay with it.
 */
public class UploadVideoClickListener implements View.OnClickListener {

    public final UploadVideoActivity activity;

    public UploadVideoClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadVideoActivity.openPicker(activity);
    }
}
