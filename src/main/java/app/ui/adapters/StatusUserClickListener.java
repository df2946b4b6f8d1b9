/*
 * Starts UserActivity for the uploader of the given status, passing the uploader's id, name and
 * image, then replaces the default transition with the enter and exit animations.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.Wallpaper;
import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Opens the profile of a status's uploader.
 */
public class StatusUserClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Wallpaper item;

    public StatusUserClickListener(Activity activity, Wallpaper item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserActivity.class);
        // The key is id, but the value is the uploader's userId, not the status id.
        intent.putExtra("id", item.userId);
        intent.putExtra("name", item.user);
        intent.putExtra("image", item.userImage);
        activity.startActivity(intent);
        activity.overridePendingTransition(telvobex.in.status.R.anim.enter, telvobex.in.status.R.anim.exit);
    }
}
