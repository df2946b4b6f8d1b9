/*
 * Click listener on the video screen that forwards every tap to toggleFollow(); the activity
 * decides the new follow state.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoFollowClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public VideoFollowClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to toggleFollow(). The clicked view is not used.
        activity.toggleFollow();
    }
}
