/*
 * Click listener on the user screen that forwards every tap to toggleFollow(). Which follow state
 * results is decided inside the activity.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Click listener forwarding to UserActivity's toggleFollow() (the follow button).
 */
public class UserFollowClickListener implements View.OnClickListener {

    /**
     * Screen that receives the click, fixed at construction.
     */
    public final UserActivity activity;

    public UserFollowClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded the same way, whichever view fired it.
        activity.toggleFollow();
    }
}
