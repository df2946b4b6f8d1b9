package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Like-button callback used as a one-shot WhatsApp share for the current GIF.
 */
public class GifWhatsAppLikeListener implements OnAnimationEndListener {
    public final GifActivity activity;

    public GifWhatsAppLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays in the liked state.
        activity.whatsappButton.setLiked(false);
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // When this ad path is taken, no share task starts now.
                activity.interstitialAd.show();
                // Action code 5001 is stored in pendingAction while the ad is shown.
                activity.pendingAction = 5001;
            } else if (!activity.progressVisible) {
                int sdk_int = Build.VERSION.SDK_INT;
                activity.new ShareDownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.originalUrlCopy,
                        activity.statusTitle,
                        activity.fileExtension,
                        0,
                        "com.whatsapp"
                );
            }
        } else if (!activity.progressVisible) {
            int sdk_int = Build.VERSION.SDK_INT;
            // If the first ad check fails, the share goes ahead with no ad.
            activity.new ShareDownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    activity.originalUrlCopy,
                    activity.statusTitle,
                    activity.fileExtension,
                    0,
                    "com.whatsapp"
            );
        }
    }
}
