/*
 * Forwards every click on the attached view to GifActivity.submitComment, so the activity decides
 * what submitting a comment does.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Click listener for submit button in GifActivity.
 */
public class GifCommentClickListener implements View.OnClickListener {

    public final GifActivity activity;

    public GifCommentClickListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
