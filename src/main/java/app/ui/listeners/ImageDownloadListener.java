/*
 * Starts saving ImageActivity's current image when downloadButton's animation ends, or defers the
 * save behind an interstitial. When the ad is loaded and shouldShowInterstitial() agrees, the ad
 * is shown and pendingAction becomes 5007. ImageInterstitialListener maps 5007 to the same
 * "com.android.download" task after the ad is closed. Otherwise an ImageShareTask starts right
 * away.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Download button on ImageActivity with the target "com.android.download". An interstitial may be
 * shown first, and a tap during a download does nothing.
 */
public class ImageDownloadListener implements OnAnimationEndListener {
 /**
  * Set once in the constructor at the end of the class.
  */
 public final ImageActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
    // Reset right away so the button works as a plain trigger.
    activity.  downloadButton.setLiked(false);
  // When no ad is loaded, the ad is skipped entirely and control goes straight to the download
  // branch below.
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No ImageShareTask starts on this path. 5007 differs from 5005, 5006 and 5008 of the other
    // ImageActivity share listeners.
    activity.pendingAction = 5007;
   }
   else
   {
    if(!activity.isDownloading) {


     // From Honeycomb, execute() runs tasks one after another, so the thread pool is used for a
     // parallel download.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ImageShareTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0, "com.android.download");
     else
      activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0,"com.android.download");

    }
   }
  }
  else
  {
   // Same task and arguments as the other branch; both read imageUrl, imageTitle and fileExtension
   // at tap time.
   if(!activity.isDownloading) {


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ImageShareTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0, "com.android.download");
    else
     activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0,"com.android.download");

   }
  }

 }

 public ImageDownloadListener(ImageActivity activity) {
  this.activity = activity;
 }
}
