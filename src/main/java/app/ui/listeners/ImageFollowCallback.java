/*
 * Applies a Retrofit response holding name/value pairs to the image screen. A "trusted" pair shows
 * or hides the verified icon, and a "follow" pair sets the follow button's label to "UnFollow" or
 * "Follow". Whether the call succeeds, returns an error status or fails outright, the follow
 * button is enabled again at the end.
 */
package app.ui.listeners;

import android.view.View;

import app.model.ApiResponse;

import telvobex.in.status.ui.Activities.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageFollowCallback implements Callback<ApiResponse> {
    public final ImageActivity activity;

    public ImageFollowCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Each pair is checked against both names, and a repeated name is applied in order, so
            // its last occurrence wins. For example, [follow=true, trusted=no] gives "UnFollow"
            // and a hidden icon.
            for (int i = 0; i < response.body().values.size(); i++) {
                if (response.body().values.get(i).name.equals("trusted")) {
                    // Any value other than exactly "true" is treated as false.
                    if (response.body().values.get(i).value.equals("true")) {
                        activity.verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        activity.verifiedIcon.setVisibility(View.GONE);
                    }
                }
                if (response.body().values.get(i).name.equals("follow")) {
                    // As with "trusted", only the exact value "true" counts as following.
                    if (response.body().values.get(i).value.equals("true")) {
                        activity.followButton.setText("UnFollow");
                    } else {
                        activity.followButton.setText("Follow");
                    }
                }
            }
        }

        // Sits outside the success check, so an unsuccessful response also enables the button
        // again.
        activity.followButton.setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Leaves the icon and label unchanged and only enables the button again.
        activity.followButton.setEnabled(true);
    }
}
