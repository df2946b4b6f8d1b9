/*
 * Turns the end of the messenger LikeButton's animation into either an interstitial ad or an
 * ImageShareTask aimed at com.facebook.orca. At tap time it reads the ad, the isDownloading flag
 * and the image fields from the shared ImageActivity. When the ad is shown, no share starts here;
 * only pendingAction records the choice for whatever handles the ad closing.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Starts an image share to the package given as the last task argument. The like button only
 * serves as a trigger.
 */
public class ImageMessengerShareListener implements OnAnimationEndListener {

    /**
     * Set once in the constructor. All ad, download and image state is read from this activity on
     * each tap.
     */
    public final ImageActivity activity;

    public ImageMessengerShareListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Reset at once so the button never stays in the liked state after a tap.
        activity.messengerButton.setLiked(false);
        // There are three outcomes. If an ad is loaded and due, the ad is shown. If an ad is
        // loaded but not due, or no ad is loaded, the share starts unless a download is running.
        // If a download is running, the tap does nothing beyond resetting the button.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // Showing the ad takes the place of the share on this tap. Each ImageActivity
                // button sets its own value: 5002 here, 5003 and 5004 elsewhere.
                activity.interstitialAd.show();
                activity.pendingAction = 5002;
            } else if (!activity.isDownloading) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // No task starts while isDownloading is set. The same start runs when no ad is
                // loaded.
                activity.new ImageShareTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.orca");
            }
        } else if (!activity.isDownloading) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The task gets five arguments in this order: image URL, title, file extension, the
            // int 0 and the target package.
            activity.new ImageShareTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.orca");
        }
    }
}
