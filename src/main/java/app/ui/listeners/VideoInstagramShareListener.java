/*
 * Handles the end of VideoActivity's instagramButton animation. It either shows a loaded
 * interstitial that shouldShowInterstitial() approves and parks pendingAction 5004, or starts a
 * DownloadTask with the media URL, title, extension, 0 and the instagram package string. The
 * progressShown flag stops a second download while one is running.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoInstagramShareListener implements OnAnimationEndListener {
 public final VideoActivity activity;
 @Override
 public void onAnimationEnd(LikeButton likeButton) {
  activity.instagramButton.setLiked(false);
  if(activity.interstitialAd.isLoaded())
  {
   if(activity.shouldShowInterstitial())
   {
    // show the interstitial first and remember which share was requested
    activity.interstitialAd.show();
    // No DownloadTask starts on this path; 5004 tells this button apart from 5005 and 5006.
    activity.pendingAction = 5004;
   }
   else
   {
    // Only one download should run at a time, so a tap made while progressShown is true simply has
    // no effect.
    if(!activity.progressShown) {


     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      activity.new DownloadTask().executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
        0, "com.instagram.android");
     else
      activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
        0,"com.instagram.android");


    }
   }
  }
  else
  {

   // With no ad loaded, the ad step is skipped and the same download starts as in the branch
   // above.
   if(!activity.progressShown) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
     activity.new DownloadTask().executeOnExecutor(
       AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension,
       0, "com.instagram.android");
    else
     activity.new DownloadTask().execute(activity.mediaUrl, activity.videoTitle, activity.extension,
       0,"com.instagram.android");

   }

  }

 }

 public VideoInstagramShareListener(VideoActivity activity) {
  this.activity = activity;
 }
}
