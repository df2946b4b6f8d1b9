/*
 * Click listener for the video's play control. It hides thumbnailLayout first, then asks the
 * activity to set up the player.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoPlayClickListener implements View.OnClickListener{
    /**
     * Owns both the thumbnail and the player; private and fixed at construction.
     */
    private final VideoActivity activity;

    public VideoPlayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The thumbnail goes away before the player is set up.
        activity.thumbnailLayout.setVisibility(View.GONE);
        activity.setupPlayer();
    }
}
