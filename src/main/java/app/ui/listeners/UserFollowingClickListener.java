/*
 * Click listener that asks the user screen to show its follow dialog on every tap. Apart from the
 * activity it forwards to, it keeps no state, so the same instance can stay attached for the
 * screen's whole life.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Thin delegate: the dialog is built and shown by the activity.
 */
public class UserFollowingClickListener implements View.OnClickListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final UserActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public UserFollowingClickListener(UserActivity activity) {
        // Stored once, so every later click goes to this same activity instance.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - View.OnClickListener
    //-------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Runs on every click. Each call rebuilds the dialog.
        activity.showFollowDialog();
    }


}
