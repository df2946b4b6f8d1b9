/*
 * Opens the poster's profile from the video screen. A tap starts UserActivity with the activity's
 * userId, userName and userImage as the "id", "name" and "image" extras. These values are read at
 * tap time, not when the listener is built.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;
import telvobex.in.status.ui.Activities.UserActivity;

public class VideoUserOpenListener  implements View.OnClickListener{
    private final VideoActivity activity;

    public VideoUserOpenListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImage);
        activity.startActivity(intent);
    }
}
