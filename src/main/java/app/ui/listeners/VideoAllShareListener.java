/*
 * Runs when VideoActivity's shareButton animation finishes and starts a video share for the
 * "com.android.all" package string. If an interstitial is loaded and approved, it is shown and
 * code 5006 is stored in pendingAction instead. Otherwise a DownloadTask gets mediaUrl,
 * videoTitle, extension, 0 and that string. It starts only while progressShown is false.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoAllShareListener implements OnAnimationEndListener {
 public final VideoActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  // Unliked first so the button looks idle again on every path that follows.
  activity.shareButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // 5006 sets this button apart from 5004 and 5005, used by the other VideoActivity share
    // listeners; no download starts here.
    activity.pendingAction = 5006;
   }
   else
   {
    // While progressShown is true, the tap is ignored rather than queued.
    if(!activity.progressShown) {


     // API 11 and up run the task on the thread pool; older devices use execute(), since
     // executeOnExecutor does not exist there.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new DownloadTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
        0, "com.android.all");
     else
      activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
        0,"com.android.all");



    }
   }
  }
  else
  {
   if(!activity.progressShown) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new DownloadTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
       0, "com.android.all");
    else
     activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
       0,"com.android.all");

   }
  }

 }


 public VideoAllShareListener(VideoActivity activity) {
  this.activity = activity;
 }
}
