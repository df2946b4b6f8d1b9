/*
 * Completes whatever ImageActivity put off behind an interstitial once the ad is closed. A
 * listener that shows the ad stores a code in activity.pendingAction. onAdClosed turns that code
 * into a target string for an ImageShareTask, or into a favorite toggle for 5010, and then asks
 * for the next ad. This method reads the code but does not reset it, so a second close before a
 * new code is stored repeats the same action.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

import android.os.AsyncTask;
import android.os.Build;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * onAdClosed dispatches on activity.pendingAction, then always calls loadInterstitialAd().
 */
public class ImageInterstitialListener extends AdListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final ImageActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public ImageInterstitialListener(ImageActivity activity) {
        // Keeps the activity whose pendingAction, isDownloading flag and image fields are read
        // each time an ad closes.
        this.activity = activity;
    }

    //-------------------------------------------------------------------
    // Methods - AdListener
    //-------------------------------------------------------------------
    @Override
    public void onAdClosed() {

        // Values outside 5001–5010 match no case and start nothing, but loadInterstitialAd() still
        // runs.
        switch (activity.pendingAction) {
            // The image fields are read when the ad closes, so if imageUrl changed while the ad
            // was up, the task uses the new value.
            case 5001:
                // Cases 5001–5009 share one shape: start an ImageShareTask only while
                // activity.isDownloading is false, passing url, title, extension, 0 and a package
                // string. Only that last argument differs between cases. When isDownloading is true
                // the case does nothing.
                if (!activity.isDownloading) {

                    // executeOnExecutor exists only from HONEYCOMB on, so this check keeps older
                    // devices on execute().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks. From
                        // HONEYCOMB on, plain execute() runs tasks one at a time on a single
                        // background thread.
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.whatsapp");
                    } else {
                        // Same arguments as the branch above; only the executor differs.
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.whatsapp");
                    }

                }
                // Without this break, control would fall into the next case and start a second
                // task with that case's target.
                break;
            case 5002:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.orca");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.orca");
                    }

                }
                break;
            // 5003 and 5002 differ only in the target, "com.facebook.katana" versus
            // "com.facebook.orca".
            case 5003:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.katana");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.facebook.katana");
                    }

                }
                break;
            case 5004:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.instagram.android");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.instagram.android");
                    }

                }
                break;
            // 5005, 5006 and 5008 are the codes stored by the other ImageActivity share listeners.
            case 5005:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.twitter.android");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.twitter.android");
                    }

                }
                break;
            case 5006:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.android.all");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.android.all");
                    }

                }
                break;
            // Example: ImageDownloadListener stores 5007 and shows the ad; when it closes, this
            // case starts an ImageShareTask with "com.android.download" if isDownloading is false,
            // and otherwise the save is dropped.
            case 5007:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.android.download");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.android.download");
                    }

                }
                break;
            // The target string is passed as the fifth argument and nothing here checks it; its
            // meaning is left to ImageShareTask.
            case 5008:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.bsb.hike");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.bsb.hike");
                    }

                }
                break;
            case 5009:
                if (!activity.isDownloading) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ImageShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                    } else {
                        activity.new ImageShareTask().execute(activity.imageUrl, activity.imageTitle, activity.fileExtension, 0, "com.snapchat.android");
                    }

                }
                break;
            case 5010:
                // 5010 ignores activity.isDownloading and toggles the favorite, as
                // ImageFavoriteLikeListener does without an ad.
                activity.toggleFavorite();
                break;
        }

        // Called after every branch, including values that matched no case.
        activity.loadInterstitialAd();

    }


}
