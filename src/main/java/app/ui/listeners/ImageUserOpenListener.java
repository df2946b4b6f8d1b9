/*
 * Click handler that opens UserActivity for the image's poster. It passes userId, userName and
 * userImage from ImageActivity as extras under "id", "name" and "image".
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.ImageActivity;
import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Opens the profile of the user who posted the image.
 */
public class ImageUserOpenListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageUserOpenListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The extras are read from the activity's fields at click time, not at construction.
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImage);
        // The activity itself is the context, so no new-task flag is needed to start UserActivity.
        activity.startActivity(intent);
    }
}
