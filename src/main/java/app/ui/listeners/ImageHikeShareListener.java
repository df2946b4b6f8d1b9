/*
 * Handles the end of ImageActivity's hikeButton animation. It either shows an approved, loaded
 * interstitial and records code 5008, or starts an ImageShareTask with the image URL, title,
 * extension, 0 and the hike package string. isDownloading blocks a second task while one is
 * running.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

public class ImageHikeShareListener implements OnAnimationEndListener {
 public final ImageActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  activity.hikeButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // 5008 marks this button among the ImageActivity share listeners, whose others use 5005 and
    // 5006. No ImageShareTask starts on this path.
    activity.pendingAction = 5008;
   }
   else
   {
    if(!activity.isDownloading) {

     // From API 11 the task runs on the thread pool; older devices only have execute().
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ImageShareTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0, "com.bsb.hike");
     else
      activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0,"com.bsb.hike");

    }


   }
  }
  else
  {
   // Without a loaded ad the only gate is isDownloading, and the arguments match the branch above.
   if(!activity.isDownloading) {


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ImageShareTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0, "com.bsb.hike");
    else
     activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0,"com.bsb.hike");

   }


  }
 }

 public ImageHikeShareListener(ImageActivity activity) {
  this.activity = activity;
 }
}
