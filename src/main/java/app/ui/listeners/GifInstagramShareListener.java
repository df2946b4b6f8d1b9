/*
 * Ends the instagramButton animation by sharing the current GIF with target
 * "com.instagram.android". The share runs right away as a ShareDownloadTask, or it waits behind an
 * interstitial. On the ad path the listener stores 5004 in pendingAction, and
 * GifInterstitialListener.onAdClosed reads that code and starts the same task after the ad is
 * closed. No share starts while activity.progressVisible is true.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Like-button callback that shares the current GIF to Instagram, with an interstitial first when
 * the ad checks pass.
 */
public class GifInstagramShareListener implements OnAnimationEndListener {
    /**
     * The shared activity; this listener writes instagramButton's state and pendingAction on it
     * and reads the ad, the flag and the share fields from it.
     */
    public final GifActivity activity;

    public GifInstagramShareListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays liked.
        activity.instagramButton.setLiked(false);
        // Two checks pick the path: an ad that is not loaded means an immediate share, and a
        // loaded ad is shown only if shouldShowInterstitial() also agrees; otherwise the share
        // runs at once.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Action code 5004 is stored in pendingAction while the ad is shown.
                activity.pendingAction = 5004;
            } else if (!activity.progressVisible) {
                int sdk_int = Build.VERSION.SDK_INT;
                activity.new ShareDownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.originalUrlCopy,
                        activity.statusTitle,
                        activity.fileExtension,
                        0,
                        "com.instagram.android"
                );
            }
        } else if (!activity.progressVisible) {
            int sdk_int = Build.VERSION.SDK_INT;
            // This path runs with no ad when the first check fails.
            activity.new ShareDownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    activity.originalUrlCopy,
                    activity.statusTitle,
                    activity.fileExtension,
                    0,
                    "com.instagram.android"
            );
        }
    }
}
