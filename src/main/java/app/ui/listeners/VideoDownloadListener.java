/*
 * Runs when the download button's like animation ends and picks between an interstitial and a
 * download. If an ad is loaded and shouldShowInterstitial() says one is due, the ad is shown and
 * code 5007 is left for VideoInterstitialListener, which starts the download once the ad closes.
 * Otherwise a DownloadTask starts at once, unless progressShown is set.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like listener for downloading videos; shows an interstitial first when one is due.
 */
public class VideoDownloadListener implements OnAnimationEndListener {

    public final VideoActivity activity;

    public VideoDownloadListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked and it
        // acts as a plain button.
        activity.downloadButton.setLiked(false);

        // With no ad loaded, the else branch below skips shouldShowInterstitial() and goes
        // straight to the progressShown check.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path no DownloadTask starts here; only code 5007 is kept in pendingAction,
                // the code VideoInterstitialListener maps to "com.android.download".
                activity.interstitialAd.show();
                activity.pendingAction = 5007;
            } else if (!activity.progressShown) {
                // executeOnExecutor exists from API 11; the thread pool lets this task run
                // alongside other AsyncTasks instead of waiting in the default serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Arguments go in as varargs in this order: mediaUrl, videoTitle, extension,
                    // 0, then the target string "com.android.download".
                    activity.new DownloadTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                } else {
                    // Below API 11 execute is the only choice.
                    activity.new DownloadTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                }
            }
        } else {
            // Same start as the branch above, reached whenever no interstitial is loaded. Nothing
            // starts while progressShown is true, and the tap is then dropped silently.
            if (!activity.progressShown) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new DownloadTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                } else {
                    activity.new DownloadTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                }
            }
        }
    }
}
