package app.ui.listeners;

import android.view.View;

import app.model.ApiResponse;
import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Applies follow/trusted status to the badge and the follow button, then re-enables the button.
 */
public class GifFollowCallback implements k.d_2<ApiResponse> {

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
    // Methods - k.d_2
    //-------------------------------------------------------------------
    @Override
    public void a(k.b_2<ApiResponse> call, k.d0<ApiResponse> response) {

        // Parse user status
        if (response.a()) {
            // The loop runs only when response.a() is true. values must then be non-null, and each
            // name and value too, since equals is called on them.
            for (int i = 0; i < response.b.values.size(); i++) {
                // No break: if a name repeats, the last entry wins. Entries with other names are
                // ignored.
                if (response.b.values.get(i).name.equals("trusted")) {
                    // Exact, case-sensitive match. Any value other than "true" hides the badge.
                    if (response.b.values.get(i).value.equals("true")) {
                        activity.verifiedBadge.setVisibility(View.VISIBLE);
                    } else {
                        activity.verifiedBadge.setVisibility(View.GONE);
                    }
                }
                if (response.b.values.get(i).name.equals("follow")) {
                    if (response.b.values.get(i).value.equals("true")) {
                        activity.followButton.setText("UnFollow");
                    } else {
                        activity.followButton.setText("Follow");
                    }
                }
            }
        }

        // Runs whether or not response.a() is true, so the button never stays disabled.
        activity.followButton.setEnabled(true);

    }

    @Override
    public void a(k.b_2<ApiResponse> call, Throwable t) {
        // On failure only the button is re-enabled. The badge and label keep their previous state.
        activity.followButton.setEnabled(true);
    }


}
