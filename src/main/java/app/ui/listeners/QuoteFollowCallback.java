/*
 * Handles the result of a follow request on the quote screen by reading name/value pairs from the
 * response body. An entry named trusted shows or hides the trusted badge, and an entry named
 * follow sets the button label. The follow button is re-enabled on both failure and response.
 */
package app.ui.listeners;

import android.view.View;

import app.model.ApiResponse;

import telvobex.in.status.ui.Activities.QuoteActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteFollowCallback implements Callback<ApiResponse> {
    public final QuoteActivity activity;

    public QuoteFollowCallback(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // On failure the button text and badge keep their previous state.
        activity.followButton.setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // An unsuccessful response changes neither badge nor label.
        if (response.isSuccessful()) {
            // For values [trusted=true, follow=false] the badge becomes visible and the label
            // reads Follow; a later entry with the same name overwrites an earlier one.
            for (int i = 0; i < response.body().values.size(); i++) {
                if (response.body().values.get(i).name.equals("trusted")) {
                    if (response.body().values.get(i).value.equals("true")) {
                        activity.trustedBadge.setVisibility(View.VISIBLE);
                    } else {
                        activity.trustedBadge.setVisibility(View.GONE);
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
        activity.followButton.setEnabled(true);
    }
}
