package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoClickListenerB implements View.OnClickListener {
    private final VideoActivity activity;

    public VideoClickListenerB(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to toggleFollow(). The clicked view is not used.
        activity.toggleFollow();
    }
}
