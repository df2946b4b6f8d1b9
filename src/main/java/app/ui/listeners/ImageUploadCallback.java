package app.ui.listeners;

import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadImageActivity;
import app.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the image upload reply for UploadImageActivity. The activity is finished only in the
 * response.isSuccessful() branch.
 */
public class ImageUploadCallback implements Callback<ApiResponse> {
    private final UploadImageActivity activity;

    public ImageUploadCallback(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            Toasty.success(activity.getApplication(), activity.getResources().getString(R.string.image_upload_success), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
        }
        // progressDialog is closed on both branches. When the upload went through, this happens
        // after finish().
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A thrown failure shows the same no_connexion message as a reply where response.isSuccessful() is
        // false.
        Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }
}
