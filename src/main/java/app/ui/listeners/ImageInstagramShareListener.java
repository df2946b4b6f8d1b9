/*
 * Handles the end of the instagram button's like animation on ImageActivity: it resets the toggle,
 * then either shows a loaded interstitial and stores 5004 in pendingAction, or starts an
 * ImageShareTask on the thread pool. The task gets imageUrl, imageTitle, fileExtension, 0 and the
 * package string "com.instagram.android". interstitialAd.isLoaded(), shouldShowInterstitial() and
 * isDownloading on the shared activity choose the path.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

public class ImageInstagramShareListener implements OnAnimationEndListener {

    public final ImageActivity activity;

    public ImageInstagramShareListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The toggle is cleared on every path, so the button never stays liked after this runs.
        activity.instagramButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Showing the ad starts no task here; only 5004 is stored in pendingAction.
                activity.pendingAction = 5004;
            } else if (!activity.isDownloading) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // No task starts while isDownloading is set. The same start runs when no ad is
                // loaded.
                activity.new ImageShareTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.instagram.android");
            }
        } else if (!activity.isDownloading) {
            int sdkVersion = Build.VERSION.SDK_INT;
            activity.new ImageShareTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.instagram.android");
        }
    }
}
