/*
 * Routes a follow button's clicks to GifActivity.toggleFollow and keeps only the activity.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifFollowClickListener implements View.OnClickListener{
    private final GifActivity activity;

    public GifFollowClickListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls toggleFollow() on each click. The clicked view is not used.
        activity.toggleFollow();
    }
}
