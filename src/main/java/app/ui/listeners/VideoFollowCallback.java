package app.ui.listeners;

import android.view.View;

import app.model.ApiResponse;

import telvobex.in.status.ui.Activities.VideoActivity;

import k.b_2;
import k.d0;
import k.d_2;

public class VideoFollowCallback implements d_2<ApiResponse> {
    public final VideoActivity activity;

    public VideoFollowCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ApiResponse> call, d0<ApiResponse> response) {
        // Only a successful response changes the icon or the button text. Entries are read in
        // order, so a later "trusted" or "follow" entry overrides an earlier one.
        if (response.a()) {
            for (int i = 0; i < response.b.values.size(); i++) {
                if (response.b.values.get(i).code.equals("trusted")) {
                    // Any message other than exactly "true" is treated as false.
                    if (response.b.values.get(i).message.equals("true")) {
                        activity.verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        activity.verifiedIcon.setVisibility(View.GONE);
                    }
                }
                if (response.b.values.get(i).code.equals("follow")) {
                    if (response.b.values.get(i).message.equals("true")) {
                        activity.followButton.setText("UnFollow");
                    } else {
                        activity.followButton.setText("Follow");
                    }
                }
            }
        }

        // The button is re-enabled on every reply, successful or not, so it never stays disabled.
        activity.followButton.setEnabled(true);
    }

    @Override
    public void a(b_2<ApiResponse> call, Throwable t) {
        activity.followButton.setEnabled(true);
    }
}
