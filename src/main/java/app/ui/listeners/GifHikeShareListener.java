/*
 * Runs when the like-style animation on GifActivity's hikeButton finishes and turns that tap into
 * a GIF share. It first resets the button, then takes one of two paths. If an interstitial is
 * loaded and the activity says to show it, the ad is shown and code 5008 is stored in
 * pendingAction. Otherwise it starts a ShareDownloadTask with the GIF URL, title, extension, 0 and
 * a target package string, unless progressVisible shows a download already running.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifHikeShareListener implements OnAnimationEndListener {
 public final GifActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Reset before any branch so the button returns to its unliked look on every path, the ad path
  // included.
  activity.hikeButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // 5008 differs from the 5009 of the other Gif listener.
    activity.pendingAction = 5008;
   }
   else
   {
    if(!activity.progressVisible) {


     // executeOnExecutor exists only from API 11, so older devices fall back to execute(). Newer
     // ones use the thread pool so this task does not wait behind other AsyncTasks.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ShareDownloadTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle,
        activity.fileExtension, 0, "com.bsb.hike");
     else
      activity.new ShareDownloadTask().execute(activity.originalUrlCopy, activity.statusTitle,
        activity.fileExtension, 0,"com.bsb.hike");
    }
   }
  }
  else
  {
   // With no loaded ad the share starts at once, with the same arguments as the branch above.
   if(!activity.progressVisible) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ShareDownloadTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle,
       activity.fileExtension, 0, "com.bsb.hike");
    else
     activity.new ShareDownloadTask().execute(activity.originalUrlCopy, activity.statusTitle,
       activity.fileExtension, 0,"com.bsb.hike");

   }
  }
 }

 public GifHikeShareListener(GifActivity activity) {
  this.activity = activity;
 }
}
