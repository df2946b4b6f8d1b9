package app.ui.listeners;

import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadImageActivity;
import app.model.ApiResponse;

/**
 * Handles the image upload reply for UploadImageActivity. The activity is finished only in the
 * response.a() branch.
 */
public class ImageUploadCallback implements k.d_2<ApiResponse> {
    private final UploadImageActivity activity;

    public ImageUploadCallback(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<ApiResponse> call, k.d0<ApiResponse> response) {
        if (response.a()) {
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
    public void a(k.b_2<ApiResponse> call, Throwable t) {
        // A thrown failure shows the same no_connexion message as a reply where response.a() is
        // false.
        Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }
}
