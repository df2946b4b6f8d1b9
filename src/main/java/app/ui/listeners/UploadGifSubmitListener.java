/*
 * Checks the upload form on click and starts the upload only when the title is long enough and a
 * file is selected. Otherwise it shows an error toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadGifActivity;

import es.dmoral.toasty.Toasty;

public class UploadGifSubmitListener implements View.OnClickListener {
    public final UploadGifActivity activity;

    public UploadGifSubmitListener(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trimmed title needs at least three characters, so "  ab " becomes "ab" and is
        // rejected. The checks run in order, and only the first failure is reported.
        if (activity.titleInput.getText().toString().trim().length() < 3) {
            Toasty.error(activity, activity.getResources().getString(R.string.edit_text_upload_title_error), Toast.LENGTH_SHORT).show();
        } else if (activity.selectedFile == null) {
            Toasty.error(activity, activity.getResources().getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();
        } else {
            activity.upload();
        }
    }
}
