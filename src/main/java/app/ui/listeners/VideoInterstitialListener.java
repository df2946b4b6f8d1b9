/*
 * Completes the action that was put off when an interstitial was shown on the video screen. The
 * share and download listeners call show(), then store a code in pendingAction instead of acting.
 * When the ad closes, onAdClosed maps that code to a DownloadTask target string, or to
 * toggleFavorite() for 5010, and then asks the activity to load the next ad.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Runs the action selected by activity.pendingAction when onAdClosed fires, then loads the next interstitial
 * whatever the code was.
 */
public class VideoInterstitialListener extends AdListener {
    /**
     * pendingAction, progressShown and the media fields are read from this activity when the ad
     * closes, not when the original tap happened.
     */
    public final VideoActivity activity;

    public VideoInterstitialListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Codes 5001 to 5009 each start a DownloadTask whose last argument is a target package
        // name. Code 5010 toggles the favorite. Any other value only reaches the ad load.
        switch (activity.pendingAction) {
            // Example: a WhatsApp tap with an ad due stores 5001. Closing the ad lands here and
            // starts the task with target "com.whatsapp", as an undelayed tap would.
            case 5001:
                // While progressShown is true the request is dropped without notice, so a second
                // task never starts from here.
                if (!activity.progressShown) {
                    // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                    // waiting behind them on the default serial executor.
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.whatsapp");
                }
                break;
            // 5002 is the code VideoMessengerShareListener stores. It shares the "com.facebook"
            // prefix with 5003 but maps to a different target string.
            case 5002:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.facebook.orca");
                }
                break;
            case 5003:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.facebook.katana");
                }
                break;
            // 5004 to 5006 follow the same pattern: one target string each, started only while no
            // progress is shown.
            case 5004:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.instagram.android");
                }
                break;
            case 5005:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.twitter.android");
                }
                break;
            case 5006:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.android.all");
                }
                break;
            // 5007 comes from VideoDownloadListener, 5008 from VideoHikeShareListener and 5009
            // from VideoSnapchatShareListener, each matching the target those listeners start
            // directly.
            case 5007:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.android.download");
                }
                break;
            case  5008:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.bsb.hike");
                }

                break;
            case  5009:
                if (!activity.progressShown) {
                    activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.mediaUrl, activity.videoTitle, activity.extension, 0, "com.snapchat.android");
                }

                break;
            // 5010 needs no progressShown check because it starts no DownloadTask.
            case 5010:
                activity.toggleFavorite();
                // pendingAction is not cleared here; it keeps this value until a listener writes a
                // new code.
                break;
        }
        // This runs after every branch, including unmatched codes, so an ad is always requested.
        activity.loadInterstitialAd();
    }
}
