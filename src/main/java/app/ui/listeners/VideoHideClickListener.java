package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoHideClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public VideoHideClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the thumbnail layout first, then calls setupPlayer(). VideoHideClickListenerB uses
        // the same steps.
        activity.thumbnailLayout.setVisibility(View.GONE);
        activity.setupPlayer();
    }
}
