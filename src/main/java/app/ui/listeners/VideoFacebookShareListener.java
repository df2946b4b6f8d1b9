/*
 * Handles the end of the facebook button's like animation on VideoActivity: it resets the toggle,
 * then either shows a loaded interstitial and stores 5003 in pendingAction, or starts a
 * DownloadTask on the thread pool. The task gets mediaUrl, videoTitle, extension, 0 and the
 * package string "com.facebook.katana". interstitialAd.isLoaded(), shouldShowInterstitial() and
 * progressShown on the shared activity choose the path.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoFacebookShareListener implements OnAnimationEndListener {

    public final VideoActivity activity;

    public VideoFacebookShareListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The toggle is cleared on every path, so the button never stays liked after this runs.
        activity.facebookButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Showing the ad starts no task here; only 5003 is stored in pendingAction.
                activity.pendingAction = 5003;
            } else if (!activity.progressShown) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // No task starts while progressShown is set. The same start runs when no ad is
                // loaded.
                activity.new DownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.facebook.katana");
            }
        } else if (!activity.progressShown) {
            int sdkVersion = Build.VERSION.SDK_INT;
            activity.new DownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.facebook.katana");
        }
    }
}
