/*
 * Checks UploadVideoActivity's form on a submit tap and calls uploadVideo() only when both the
 * title and the chosen video pass.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadVideoActivity;

public class UploadVideoSubmitListener implements View.OnClickListener {
 public final UploadVideoActivity activity;
 @Override
 public void onClick(View v) {

  // The title is trimmed first, so "  ab " counts as "ab", length 2, and is rejected. The title is
  // checked before the video, so each tap shows at most one error toast.
  if (activity.titleInput.getText().toString().trim().length() < 3) {

   Toasty.error(activity, activity.getResources().getString(R.string.edit_text_upload_title_error), Toast.LENGTH_SHORT).show();

  } else if (activity.selectedVideo == null) {

   Toasty.error(activity, activity.getResources().getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();

  } else {

   // Reached only with a valid title and a non-null selectedVideo.
   activity.uploadVideo();

  }
 }

 public UploadVideoSubmitListener(UploadVideoActivity activity) {
  this.activity = activity;
 }
}
