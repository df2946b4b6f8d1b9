/*
 * Sends the back-button view's click to the activity's own onBackPressed() handling.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UserActivity;

public class UserBackClickListener implements View.OnClickListener {
 public final UserActivity activity;
 public UserBackClickListener(UserActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onClick(View v) {
  activity.onBackPressed();
 }
}
