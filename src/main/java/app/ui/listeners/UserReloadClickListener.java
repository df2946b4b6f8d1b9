/*
 * Click listener that calls refresh() on the user screen each time its view is tapped, ignoring
 * the view argument.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Any click on the attached view reloads the user screen.
 */
public class UserReloadClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserReloadClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
    }
}
