/*
 * Runs the share or favorite action that a GifActivity listener put off by showing an
 * interstitial, once the user closes the ad. The share listeners leave a code in
 * activity.pendingAction when they show the ad. onAdClosed maps that code to a target string,
 * checks progressVisible and starts a ShareDownloadTask on the activity, then requests the next
 * ad. The listener holds no state of its own, so what it does depends only on the pendingAction
 * value left by the last listener that showed an ad.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

import android.os.AsyncTask;
import android.os.Build;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Interstitial ad listener that runs the action stored in pendingAction, then loads the next interstitial.
 */
public class GifInterstitialListener extends AdListener {

    /**
     * Shared with the share listeners, which write pendingAction on it; this class only reads that
     * field.
     */
    public final GifActivity activity;

    /**
     * onAdClosed is called only while this instance is set as the interstitial's ad listener, so
     * deferred actions depend on that registration.
     */
    public GifInterstitialListener(GifActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the action a listener deferred by storing a code in pendingAction, then requests the next
     * interstitial.
     */
    @Override
    public void onAdClosed() {
        // Codes 5001 to 5009 each start a ShareDownloadTask with a fixed target string; 5010 toggles the
        // favorite. Any other value runs nothing but still reaches loadInterstitialAd. pendingAction
        // is not reset, so if this runs again before a listener stores a new code, the same action
        // repeats.
        switch (activity.pendingAction) {
            // Example: GifWhatsAppShareListener stores 5001 and shows the ad; when the ad closes,
            // this case starts a task with target "com.whatsapp", unless progressVisible is true
            // by then.
            case 5001:
                // Share cases are dropped, not queued, while progressVisible is true; the 5010 case
                // has no such guard.
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Arguments are url, title, extension, 0 and target; originalUrlCopy,
                        // statusTitle and fileExtension are read now, not when the code was
                        // stored. executeOnExecutor exists from API 11 and avoids the default
                        // serial queue.
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.whatsapp");
                    } else {
                        // Before API 11, execute() is the only way to start the task; the
                        // arguments match the branch above.
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.whatsapp");
                    }
                }
                // Every case must break; falling through would start a second ShareDownloadTask with the
                // next case's target.
                break;
            // Code 5002 comes from GifMessengerShareListener, and its target is
            // "com.facebook.orca".
            case 5002:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.facebook.orca");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.facebook.orca");
                    }
                }
                break;
            // 5003 runs the same steps as 5002 with target "com.facebook.katana"; the two codes
            // differ only in this string.
            case 5003:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.facebook.katana");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.facebook.katana");
                    }
                }
                break;
            // 5004 is the code GifInstagramShareListener stores when it shows the ad.
            case 5004:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.instagram.android");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.instagram.android");
                    }
                }
                break;
            // 5005 through 5009 differ only in the target string, so a new target needs both a new
            // case here and a listener that stores its code.
            case 5005:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.twitter.android");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.twitter.android");
                    }
                }
                break;
            // "com.android.all" is passed in the same slot as the app package strings; what it
            // leads to depends on ShareDownloadTask.
            case 5006:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.all");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.all");
                    }
                }
                break;
            // 5007 is the code the download listeners store.
            case 5007:
                // The download target also waits for progressVisible to be false, so a download
                // deferred behind the ad is dropped if a task is still running when the ad closes.
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.download");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.android.download");
                    }
                }
                break;
            case 5008:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.bsb.hike");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.bsb.hike");
                    }
                }
                break;
            // 5009 is the last share code; a value such as 0 or 5011 passes every case and only
            // reloads the ad.
            case 5009:
                if (!activity.progressVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareDownloadTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.snapchat.android");
                    } else {
                        activity.new ShareDownloadTask()
                                .execute(activity.originalUrlCopy, activity.statusTitle, activity.fileExtension, 0, "com.snapchat.android");
                    }
                }
                break;
            // Toggles without checking progressVisible, matching the direct path in
            // GifFavoriteLikeListener.
            case 5010:
                activity.toggleFavorite();
                break;
        }
        // Runs after every case, unknown codes included, so each call requests a fresh
        // interstitial.
        activity.loadInterstitialAd();
    }
}
