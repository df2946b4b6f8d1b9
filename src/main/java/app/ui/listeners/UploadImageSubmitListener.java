/*
 * Checks the upload form on submit and calls uploadImage only when both checks pass. Otherwise it
 * shows one error toast, for the first check that failed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadImageActivity;

public class UploadImageSubmitListener implements View.OnClickListener {
    private final UploadImageActivity activity;

    public UploadImageSubmitListener(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title is trimmed before counting, so " ab " with two real characters is rejected
        // while "abc" passes. The title is checked before the image.
        if (activity.titleInput.getText().toString().trim().length() < 3) {
            Toasty.error(activity, activity.getResources().getString(R.string.edit_text_upload_title_error), Toast.LENGTH_SHORT).show();
        } else if (activity.selectedImage == null) {
            Toasty.error(activity, activity.getResources().getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();
        } else {
            activity.uploadImage();
        }
    }
}
