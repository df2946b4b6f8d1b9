/*
 * Handles the end of the share button's like animation on GifActivity: it resets the toggle, then
 * either shows a loaded interstitial and stores 5006 in pendingAction, or starts a
 * ShareDownloadTask on the thread pool. The task gets the copied URL, the title, the extension, 0
 * and the package string "com.android.all". Which path runs depends on interstitialAd.isLoaded(),
 * shouldShowInterstitial() and progressVisible, all read from the shared activity.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifAllShareListener implements OnAnimationEndListener {

    public final GifActivity activity;

    public GifAllShareListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The toggle is cleared on every path, so the button never stays liked after this runs.
        activity.shareButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Showing the ad starts no task here; only 5006 is stored in pendingAction.
                activity.pendingAction = 5006;
            } else if (!activity.progressVisible) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // No task starts while progressVisible is set. The same start runs when no ad is
                // loaded.
                activity.new ShareDownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.all");
            }
        } else if (!activity.progressVisible) {
            int sdkVersion = Build.VERSION.SDK_INT;
            activity.new ShareDownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.all");
        }
    }
}
