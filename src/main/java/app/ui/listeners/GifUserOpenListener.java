/*
 * Opens the poster's profile from the GIF screen. A tap starts UserActivity with the activity's
 * userId, userName and userImageUrl as the "id", "name" and "image" extras. These values are read
 * at tap time, not when the listener is built.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.GifActivity;
import telvobex.in.status.ui.Activities.UserActivity;

public class GifUserOpenListener implements View.OnClickListener{
    private final GifActivity activity;

    public GifUserOpenListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImageUrl);
        activity.startActivity(intent);
    }
}
