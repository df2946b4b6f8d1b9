package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Every click goes to VideoActivity.setupPlayerFor for this activity.
 */
public class VideoDownloadClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoDownloadClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoActivity.setupPlayerFor(activity);
    }
}
