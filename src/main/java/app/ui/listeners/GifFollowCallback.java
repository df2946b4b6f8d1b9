package app.ui.listeners;

import android.view.View;

import app.model.ApiResponse;
import telvobex.in.status.ui.Activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies follow/trusted status to the badge and the follow button, then re-enables the button.
 */
public class GifFollowCallback implements Callback<ApiResponse> {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final GifActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public GifFollowCallback(GifActivity activity) {
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - Callback
    //-------------------------------------------------------------------
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // Parse user status
        if (response.isSuccessful()) {
            // The loop runs only when response.isSuccessful() is true. values must then be non-null, and each
            // name and value too, since equals is called on them.
            for (int i = 0; i < response.body().values.size(); i++) {
                // No break: if a name repeats, the last entry wins. Entries with other names are
                // ignored.
                if (response.body().values.get(i).name.equals("trusted")) {
                    // Exact, case-sensitive match. Any value other than "true" hides the badge.
                    if (response.body().values.get(i).value.equals("true")) {
                        activity.verifiedBadge.setVisibility(View.VISIBLE);
                    } else {
                        activity.verifiedBadge.setVisibility(View.GONE);
                    }
                }
                if (response.body().values.get(i).name.equals("follow")) {
                    if (response.body().values.get(i).value.equals("true")) {
                        activity.followButton.setText("UnFollow");
                    } else {
                        activity.followButton.setText("Follow");
                    }
                }
            }
        }

        // Runs whether or not response.isSuccessful() is true, so the button never stays disabled.
        activity.followButton.setEnabled(true);

    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // On failure only the button is re-enabled. The badge and label keep their previous state.
        activity.followButton.setEnabled(true);
    }


}
