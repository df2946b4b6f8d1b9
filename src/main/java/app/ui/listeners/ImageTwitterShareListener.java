package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Share button on ImageActivity that sends the image to the package "com.twitter.android". An
 * interstitial may be shown first, and a tap during a download does nothing.
 */
public class ImageTwitterShareListener implements OnAnimationEndListener {
 public final ImageActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Reset at once so the button never stays liked; each tap only triggers a share.
  activity.twitterButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No ImageShareTask starts on this path. 5005 tells this button apart from 5006, 5007 and 5008, set
    // by the other ImageActivity share listeners.
    activity.pendingAction = 5005;
   }
   else
   {
    if(!activity.isDownloading) {
     // From Honeycomb on, execute() runs tasks one after another; the thread pool lets this share
     // run in parallel.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ImageShareTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0, "com.twitter.android");
     else
      activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
        activity.fileExtension, 0,"com.twitter.android");

    }
   }
  }
  else
  {
   // If interstitialAd.isLoaded() is false, no ad step happens and only a running download blocks the
   // share.
   if(!activity.isDownloading) {


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ImageShareTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0, "com.twitter.android");
    else
     activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle,
       activity.fileExtension, 0,"com.twitter.android");

   }

  }

 }

 public ImageTwitterShareListener(ImageActivity activity) {
  this.activity = activity;
 }
}
