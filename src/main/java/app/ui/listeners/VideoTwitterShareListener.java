/*
 * Turns the end of VideoActivity's twitterButton animation into a video share, or into an
 * interstitial when one is loaded and approved. The ad path stores 5005 in pendingAction. The
 * other paths start a DownloadTask with mediaUrl, videoTitle, extension, 0 and the twitter package
 * string, provided progressShown is false.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoTwitterShareListener implements OnAnimationEndListener {
 public final VideoActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Resetting before branching keeps the button from staying liked after its animation.
  activity.twitterButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No DownloadTask starts here. 5005 tells this button apart from 5004 and 5006 of the other
    // VideoActivity listeners.
    activity.pendingAction = 5005;
   }
   else
   {
    // A download already running, shown by progressShown, makes this tap a no-op.
    if(!activity.progressShown) {



     // executeOnExecutor exists only from API 11; the thread pool there keeps this task from
     // waiting behind other AsyncTasks.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new DownloadTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
        0, "com.twitter.android");
     else
      activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
        0,"com.twitter.android");


    }
   }
  }
  else
  {
   // Reached when no interstitial is loaded; the share is then limited only by the progress flag.
   if(!activity.progressShown) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new DownloadTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
       0, "com.twitter.android");
    else
     activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
       0,"com.twitter.android");


   }

  }

 }

 public VideoTwitterShareListener(VideoActivity activity) {
  this.activity = activity;
 }
}
