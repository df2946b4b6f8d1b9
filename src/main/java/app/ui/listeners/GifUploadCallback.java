package app.ui.listeners;

import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UploadGifActivity;
import app.model.ApiResponse;

/**
 * Handles the GIF upload reply for UploadGifActivity. The activity is finished only in the
 * response.a() branch.
 */
public class GifUploadCallback implements k.d_2<ApiResponse> {
    private final UploadGifActivity activity;

    public GifUploadCallback(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<ApiResponse> call, k.d0<ApiResponse> response) {
        if (response.a()) {
            Toasty.success(activity.getApplication(), activity.getResources().getString(R.string.gif_upload_success), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toasty.error(activity.getApplication(),activity.getResources().getString(R.string.no_connexion) , Toast.LENGTH_LONG).show();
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
        Toasty.error(activity.getApplication(),activity.getResources().getString(R.string.no_connexion) , Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();

    }
}
