/*
 * Forwards every click to VideoActivity.submitComment, ignoring which view was clicked, so one
 * listener can serve the submit button.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Click listener for submit button in VideoActivity.
 */
public class VideoCommentClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoCommentClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
