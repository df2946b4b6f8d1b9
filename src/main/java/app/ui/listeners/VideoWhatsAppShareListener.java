/*
 * Like-button callback that shares the current video with target "com.whatsapp" once the button's
 * animation ends. If an ad is loaded and shouldShowInterstitial() agrees, the ad is shown instead
 * and 5001 is stored, the same code VideoWhatsAppShareClickListener uses.
 * VideoInterstitialListener then starts the share when the ad closes. Otherwise the task starts at
 * once unless progressShown is set.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like-button callback that shares the current video to WhatsApp, with an interstitial first when
 * the ad checks pass.
 */
public class VideoWhatsAppShareListener implements OnAnimationEndListener {
    /**
     * Supplies whatsappButton, the interstitial, progressShown and the media fields.
     */
    public final VideoActivity activity;

    public VideoWhatsAppShareListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays liked.
        activity.whatsappButton.setLiked(false);
        // The ad is considered only when one is loaded and shouldShowInterstitial() also agrees.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Action code 5001 is stored in pendingAction while the ad is shown.
                activity.pendingAction = 5001;
            } else if (!activity.progressShown) {
                int sdk_int = Build.VERSION.SDK_INT;
                // Always uses the thread pool executor; the arguments are mediaUrl, videoTitle,
                // extension, 0 and the target string.
                activity.new DownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.mediaUrl,
                        activity.videoTitle,
                        activity.extension,
                        0,
                        "com.whatsapp"
                );
            }
        } else if (!activity.progressShown) {
            // When progressShown is true neither branch starts a task, so the tap is dropped
            // silently.
            int sdk_int = Build.VERSION.SDK_INT;
            // This path runs with no ad when the first check fails.
            activity.new DownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    activity.mediaUrl,
                    activity.videoTitle,
                    activity.extension,
                    0,
                    "com.whatsapp"
            );
        }
    }
}
