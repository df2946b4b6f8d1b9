/*
 * Replay click listener that rebuilds the player by passing its activity to the static
 * VideoActivity.setupPlayerFor. Unlike VideoPlayClickListener, it leaves thumbnailLayout
 * untouched.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Every click goes to VideoActivity.setupPlayerFor for this activity.
 */
public class VideoReplayClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoReplayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoActivity.setupPlayerFor(activity);
    }
}
