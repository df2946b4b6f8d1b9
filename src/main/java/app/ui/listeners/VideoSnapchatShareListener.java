/*
 * Runs when the Snapchat button's like animation ends and either shows an interstitial or starts a
 * DownloadTask aimed at "com.snapchat.android". If an ad is loaded and shouldShowInterstitial()
 * agrees, only the ad is shown and 5009 is stored; VideoInterstitialListener then starts the same
 * task when the ad closes. Otherwise the task starts at once unless progressShown is set.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like listener for Video sharing to Snapchat.
 */
public class VideoSnapchatShareListener implements OnAnimationEndListener {

    /**
     * Supplies snapchatButton, the interstitial, progressShown and the media fields, all read when
     * the animation ends.
     */
    public final VideoActivity activity;

    public VideoSnapchatShareListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked.
        activity.snapchatButton.setLiked(false);

        // With no ad loaded, this check fails and shouldShowInterstitial() is skipped for this
        // tap.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path no DownloadTask starts here; only code 5009 is kept in pendingAction,
                // the code VideoInterstitialListener maps to "com.snapchat.android".
                activity.interstitialAd.show();
                activity.pendingAction = 5009;
            } else if (!activity.progressShown) {
                // executeOnExecutor exists from API 11; the thread pool lets this task run
                // alongside other AsyncTasks rather than in the serial default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Arguments are mediaUrl, videoTitle, extension, 0 and the target string,
                    // matching what VideoInterstitialListener passes for 5009.
                    activity.new DownloadTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.snapchat.android");
                } else {
                    activity.new DownloadTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.snapchat.android");
                }
            }
        } else {
            // No-ad path with the same progressShown guard and SDK split, so taps made while a
            // task shows progress do nothing.
            if (!activity.progressShown) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new DownloadTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.snapchat.android");
                } else {
                    activity.new DownloadTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.snapchat.android");
                }
            }
        }
    }
}
