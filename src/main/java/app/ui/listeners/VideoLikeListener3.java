package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like-button callback used as a one-shot WhatsApp share for the current video.
 */
public class VideoLikeListener3 implements OnAnimationEndListener {
    public final VideoActivity activity;

    public VideoLikeListener3(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays in the liked state.
        activity.whatsappButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // Action code 5001 is stored in retryCount while the ad is shown.
                activity.retryCount = 5001;
            } else if (!activity.progressShown) {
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
        } else if (!activity.progressShown) {
            int sdk_int = Build.VERSION.SDK_INT;
            // If the first ad check fails, the share goes ahead with no ad.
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
