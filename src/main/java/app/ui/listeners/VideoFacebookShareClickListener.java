/*
 * Handles a plain click in VideoActivity. If an interstitial is loaded and
 * shouldShowInterstitial() agrees, it shows the ad and stores 5003 in pendingAction. Otherwise,
 * unless progressShown is set, it starts a DownloadTask on the thread pool with mediaUrl,
 * videoTitle, extension, 0 and the package string "com.facebook.katana". Unlike the like-button
 * variant, it has no toggle to reset.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoFacebookShareClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoFacebookShareClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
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
