/*
 * Plain click handler that shares the current video with target "com.whatsapp". If an ad is loaded
 * and shouldShowInterstitial() agrees, only the ad is shown and 5001 is stored, and
 * VideoInterstitialListener starts the share when the ad closes. Otherwise a DownloadTask starts
 * at once, unless progressShown is set. Unlike VideoWhatsAppShareListener, it has no like button
 * to reset.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Click handler that shares the current video to WhatsApp, or shows the interstitial first when
 * both ad checks pass.
 */
public class VideoWhatsAppShareClickListener implements View.OnClickListener {
    /**
     * Supplies the interstitial, pendingAction, progressShown and the media fields read on each
     * click.
     */
    public final VideoActivity activity;

    public VideoWhatsAppShareClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If no ad is loaded, the outer else branch runs and shouldShowInterstitial() is not
        // consulted.
        if (activity.interstitialAd.isLoaded()) {
            // When this ad path is taken, no share task starts on this click.
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // 5001 is stored in pendingAction while the ad is shown.
                activity.pendingAction = 5001;
            } else if (!activity.progressShown) {
                int sdk_int = Build.VERSION.SDK_INT;
                // The thread pool executor lets this task run alongside other AsyncTasks instead
                // of waiting in the serial queue.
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
            // No-ad path: same guard and same five arguments as the branch above.
            int sdk_int = Build.VERSION.SDK_INT;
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
