package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Starts a ShareDownloadTask with "com.android.download" as the package argument. The like toggle acts
 * only as a trigger.
 */
public class GifDownloadListener implements OnAnimationEndListener {

    public final GifActivity activity;

    public GifDownloadListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays liked.
        activity.downloadButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // Showing the ad replaces the task on this tap. 5007 marks this button among the
                // GifActivity values 5005 to 5007.
                activity.interstitialAd.show();
                activity.pendingAction = 5007;
            } else if (!activity.progressVisible) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // No task starts while progressVisible is set. The same start runs when no ad is
                // loaded.
                activity.new ShareDownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.download");
            }
        } else if (!activity.progressVisible) {
            int sdkVersion = Build.VERSION.SDK_INT;
            activity.new ShareDownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.download");
        }
    }
}
