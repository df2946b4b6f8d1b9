/*
 * Handles picks from MainActivity's speed-dial menu for the four upload kinds: image, video, GIF
 * and quote. Each case checks the stored "LOGGED" preference against "TRUE" through
 * AppUtils.isEqual. If it matches, the matching upload activity opens with the enter/exit
 * animation. If not, LoginActivity opens and the activity's loginRequested flag is set, leaving
 * MainActivity to act on it later.
 */
package app.ui.listeners;

import android.content.Intent;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import app.util.AppUtils;

import app.storage.PreferenceStore;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.LoginActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.UploadGifActivity;
import telvobex.in.status.ui.Activities.UploadImageActivity;
import telvobex.in.status.ui.Activities.UploadQuoteActivity;
import telvobex.in.status.ui.Activities.UploadVideoActivity;

public class MainFabMenuListener implements SpeedDialView.OnActionSelectedListener {
 public final MainActivity activity;
 public final PreferenceStore preferences;
 @Override
 public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
  // Ids other than the four handled here fall through to the final return with nothing started.
  switch (speedDialActionItem.getId()) {
   case R.id.fab_image:
    // The login check runs on every pick rather than once, so a login or logout between taps is
    // seen on the next tap.
    if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
     Intent intent = new Intent(activity, UploadImageActivity.class);
     activity.startActivity(intent);
     activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    } else {
     Intent intent = new Intent(activity, LoginActivity.class);
     activity.startActivity(intent);
     // Set after startActivity so MainActivity can tell that this login screen came from the menu;
     // the login path plays no transition animation.
     activity.loginRequested = true;

    }

    // Each case returns here, so no case falls through into the next.
    return false;

   case R.id.fab_video:
    if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
     Intent intent = new Intent(activity, UploadVideoActivity.class);
     activity.startActivity(intent);
     activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    } else {
     Intent intent = new Intent(activity, LoginActivity.class);
     activity.startActivity(intent);
     activity.loginRequested = true;

    }

    return false;
   case R.id.fab_gif:

    if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
     Intent intent = new Intent(activity, UploadGifActivity.class);
     activity.startActivity(intent);
     activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    } else {
     Intent intent = new Intent(activity, LoginActivity.class);
     activity.startActivity(intent);
     activity.loginRequested = true;

    }

    return false;



   case R.id.fab_quote:
    if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
     Intent intent = new Intent(activity, UploadQuoteActivity.class);
     activity.startActivity(intent);
     activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    } else {
     Intent intent = new Intent(activity, LoginActivity.class);
     activity.startActivity(intent);
     activity.loginRequested = true;

    }

    return false;
  }
  // Reached only for an id none of the cases match; it also returns false, like the cases above.
  return false;
 }

 public MainFabMenuListener(MainActivity activity, PreferenceStore preferences) {
  this.activity = activity;
  this.preferences = preferences;
 }
}
