/*
 * Starts EditActivity from UserActivity, passing the user's current id, name and image as extras
 * under the keys id, name and image.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.EditActivity;
import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Opens EditActivity with the user's id, name and image.
 */
public class UserEditClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public UserEditClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditActivity.class);
        // The fields are read at click time, so whatever values UserActivity holds at that moment
        // are sent.
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImage);
        activity.startActivity(intent);
    }
}
