/*
 * Turns the end of the Snapchat LikeButton's animation into either an interstitial ad or an
 * ImageShareTask aimed at com.snapchat.android. The task starts on the thread pool on API 11 and
 * up, and with plain execute below that. At tap time it reads the ad, shouldShowInterstitial,
 * isDownloading and the image fields from the shared ImageActivity.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Like listener for sharing images to Snapchat.
 */
public class ImageSnapchatShareListener implements OnAnimationEndListener {

    /**
     * Set once in the constructor. Each tap reads the activity's current fields, so changes made
     * after construction are seen.
     */
    public final ImageActivity activity;

    public ImageSnapchatShareListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked.
        activity.snapchatButton.setLiked(false);

        // When no ad is loaded, shouldShowInterstitial is never consulted, so it cannot hold back
        // the share.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path no ImageShareTask starts here; only code 5009 is kept in pendingAction,
                // the code ImageInterstitialListener maps to "com.snapchat.android".
                activity.interstitialAd.show();
                activity.pendingAction = 5009;
            } else if (!activity.isDownloading) {
                // executeOnExecutor exists from API 11; the thread pool avoids the default serial
                // queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new ImageShareTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                } else {
                    // Below API 11, execute is the only way to start the task. Its arguments match
                    // the pooled call exactly.
                    activity.new ImageShareTask()
                            .execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                }
            }
        } else {
            // This behaves like the loaded-but-not-due branch above: a running download makes the
            // tap a no-op, and otherwise the share starts.
            if (!activity.isDownloading) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.new ImageShareTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                } else {
                    activity.new ImageShareTask()
                            .execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                }
            }
        }
    }
}
