package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Like-button callback that shares the current GIF to Instagram, with an interstitial first when
 * the ad checks pass.
 */
public class GifInstagramLikeListener implements c.m.c_2 {
    public final GifActivity activity;

    public GifInstagramLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        // Reset at once so the button never stays liked.
        activity.instagramButton.setLiked(false);
        if (activity.interstitialAd.a()) {
            if (activity.shouldShowAd()) {
                activity.interstitialAd.a.c();
                // Action code 5004 is stored in pageIndex while the ad is shown.
                activity.pageIndex = 5004;
            } else if (!activity.isSharing) {
                int sdk_int = Build.VERSION.SDK_INT;
                activity.new GifShareTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.originalUrlCopy,
                        activity.statusTitle,
                        activity.fileExtension,
                        0,
                        "com.instagram.android"
                );
            }
        } else if (!activity.isSharing) {
            int sdk_int = Build.VERSION.SDK_INT;
            // This path runs with no ad when the first check fails.
            activity.new GifShareTask().executeOnExecutor(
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
