/*
 * Handles the end of the animation on GifActivity's snapchatButton by routing the tap to an
 * interstitial or to a share download. When an ad is loaded and shouldShowInterstitial() agrees,
 * the ad is shown and the request is parked as pendingAction 5009. In every other case a
 * ShareDownloadTask gets the original URL copy, status title, extension, 0 and the snapchat
 * package string. progressVisible acts as a busy flag: while it is true, a tap on a non-ad path
 * does nothing and is not queued.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifSnapchatShareListener implements OnAnimationEndListener {
 public final GifActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Unliking here means a later tap animates again; without this the button would stay in the
  // liked state.
  activity.  snapchatButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No ShareDownloadTask starts on this path. The code goes into pendingAction, and 5009
    // differs from the 5008 of the other Gif listener.
    activity.pendingAction = 5009;
   }
   else
   {
    if(!activity.progressVisible) {


     // Only API 11 and up have executeOnExecutor. There the thread pool runs this download
     // alongside any other AsyncTask, while older devices use plain execute().
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new ShareDownloadTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle,
        activity.fileExtension,
        0,
        "com.snapchat.android");
     else
      activity.new ShareDownloadTask().execute(activity.originalUrlCopy, activity.statusTitle,
        activity.fileExtension, 0,"com.snapchat.android");



    }
   }
  }
  else
  {
   // A missing ad skips the ad step entirely; only a running download, seen through
   // progressVisible, stops the share.
   if(!activity.progressVisible) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new ShareDownloadTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle,
       activity.fileExtension,
       0,
       "com.snapchat.android");
    else
     activity.new ShareDownloadTask().execute(activity.originalUrlCopy, activity.statusTitle,
       activity.fileExtension, 0,"com.snapchat.android");

   }
  }
 }

 public GifSnapchatShareListener(GifActivity activity) {
  this.activity = activity;
 }
}
