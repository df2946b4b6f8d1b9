/*
 * Ends the like-button animation on the image screen and then either shows an interstitial ad or
 * starts sharing the image to WhatsApp. All the state it reads and writes lives on the activity:
 * the ad, the isDownloading flag, the image URL, title and extension, and pendingAction. The share
 * runs as an ImageShareTask on AsyncTask's thread pool rather than the serial executor.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

public class ImageWhatsAppShareListener implements OnAnimationEndListener {
    public final ImageActivity activity;

    public ImageWhatsAppShareListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Runs first on every path, so the WhatsApp button always drops its liked state whether an
        // ad, a share or nothing follows.
        activity.whatsappButton.setLiked(false);
        // When an ad is loaded but shouldShowInterstitial returns false, control reaches the same
        // share call as when no ad is loaded.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                activity.interstitialAd.show();
                // No share task starts on this path; only pendingAction is set.
                activity.pendingAction = 5001;
            } else if (!activity.isDownloading) {
                int sdk_int = Build.VERSION.SDK_INT;
                // A share is skipped while isDownloading is true, so a tap during a running
                // download does nothing beyond resetting the button.
                activity.new ImageShareTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.imageUrl,
                        activity.imageTitle,
                        activity.fileExtension,
                        0,
                        "com.whatsapp"
                );
            }
        } else if (!activity.isDownloading) {
            int sdk_int = Build.VERSION.SDK_INT;
            activity.new ImageShareTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    activity.imageUrl,
                    activity.imageTitle,
                    activity.fileExtension,
                    0,
                    "com.whatsapp"
            );
        }
    }
}
