package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like listener for downloading videos; shows an interstitial first when one is due.
 */
public class VideoDownloadLikeListener implements c.m.c_2 {

    public final VideoActivity activity;

    public VideoDownloadLikeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked and it
        // acts as a plain button.
        activity.downloadButton.setLiked(false);

        if (activity.interstitialAd.a()) {
            if (activity.shouldShowInterstitial()) {
                // On this path no ShareTask starts here; only code 5007 is kept in retryCount, the
                // code GifShareTask maps to "com.android.download".
                activity.interstitialAd.a.c();
                activity.retryCount = 5007;
            } else if (!activity.downloading) {
                // executeOnExecutor exists from API 11; the thread pool lets this task run
                // alongside other AsyncTasks instead of waiting in the default serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new ShareTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                } else {
                    // Below API 11 execute is the only choice.
                    activity.new ShareTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                }
            }
        } else {
            if (!activity.downloading) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new ShareTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                } else {
                    activity.new ShareTask()
                            .execute(activity.mediaUrl, activity.videoTitle, activity.extension,
                                    0, "com.android.download");
                }
            }
        }
    }
}
