/*
 * Handles the Retrofit result of UploadVideoActivity's upload. A successful HTTP response shows a
 * success toast and finishes the activity. Any other outcome, whether a non-2xx response or a
 * network failure, shows the same no_connexion error. Both callbacks close progressDialog.
 */
package app.ui.listeners;

import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadVideoActivity;

import app.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoUploadCallback implements Callback<ApiResponse> {
 public final UploadVideoActivity activity;
 @Override
 public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
  if (response.isSuccessful()) {

   // The toasts use the application context, so the success toast is still shown after finish()
   // closes the activity.
   Toasty.success(activity.getApplication(), activity.getResources().getString(R.string.video_upload_success), Toast.LENGTH_LONG).show();
   activity.finish();
  } else {
   // A non-2xx status gets the same message as a transport failure; the body and error code are
   // not read.
   Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
  }
  // This runs after finish() too, so the dialog is closed on both the success and the error path.
  activity.progressDialog.dismiss();
  activity. progressDialog.cancel();
 }

 @Override
 public void onFailure(Call<ApiResponse> call, Throwable t) {
  // Reached when the call could not complete at all, for example on an I/O error. The dialog
  // closes here just as in onResponse.
  Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
  activity.progressDialog.dismiss();
  activity. progressDialog.cancel();

 }

 public VideoUploadCallback(UploadVideoActivity activity) {
  this.activity = activity;
 }
}
