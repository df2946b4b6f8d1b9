/*
 * Click listener for the close control of the video screen's comment panel. It calls the same
 * toggleCommentPanel() that the comments button uses, so the activity decides whether the panel
 * opens or closes.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoCommentsCloseClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public VideoCommentsCloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to toggleCommentPanel(). The clicked view is not used.
        activity.toggleCommentPanel();
    }
}
