/*
 * Turns the end of ImageActivity's shareButton animation into an image share aimed at the
 * "com.android.all" package string. The button is reset, then a loaded interstitial that
 * shouldShowInterstitial() approves is shown with code 5006 left in pendingAction. Otherwise an
 * ImageShareTask receives imageUrl, imageTitle, fileExtension, 0 and that string. It starts only
 * while isDownloading is false.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

public class ImageAllShareListener implements OnAnimationEndListener {
 public final ImageActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Clearing the liked state first keeps the button pressable again whichever branch follows.
  activity.shareButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No ImageShareTask starts on this path. 5006 must stay distinct from 5005, 5007 and 5008 of the
    // other ImageActivity listeners.
    activity.pendingAction = 5006;
   }
   else
   {
    // A tap during a running download is dropped, not queued, so at most one share task is started
    // from here at a time.
    if(!activity.isDownloading) {

     // executeOnExecutor needs API 11; on those devices the thread pool keeps this task from
     // waiting behind other AsyncTasks.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ImageShareTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0, "com.android.all");
     else
      activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0,"com.android.all");

    }
   }
  }
  else
  {
   if(!activity.isDownloading) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ImageShareTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0, "com.android.all");
    else
     activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0,"com.android.all");
   }
  }

 }


 public ImageAllShareListener(ImageActivity activity) {
  this.activity = activity;
 }
}
