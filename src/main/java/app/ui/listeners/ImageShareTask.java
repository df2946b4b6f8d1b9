package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * a() dispatches on activity.pendingShareTarget, then always calls onShareFinished().
 */
public class ImageShareTask extends c.h.b.b.a.b_2 {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final ImageActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public ImageShareTask(ImageActivity activity) {
        this.activity = activity;
    }

    //-------------------------------------------------------------------
    // Methods - c.h.b.b.a.b_2
    //-------------------------------------------------------------------
    @Override
    public void a() {

        // Values outside 5001–5010 match no case and start nothing, but onShareFinished() still
        // runs.
        switch (activity.pendingShareTarget) {
            case 5001:
                // Cases 5001–5009 share one shape: start a ShareTask only while activity.sharing
                // is false, passing url, title, extension, 0 and a package string. Only that last
                // argument differs between cases. When sharing is true the case does nothing.
                if (!activity.sharing) {

                    // executeOnExecutor exists only from HONEYCOMB on, so this check keeps older
                    // devices on execute().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks. From
                        // HONEYCOMB on, plain execute() runs tasks one at a time on a single
                        // background thread.
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.whatsapp");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.whatsapp");
                    }

                }
                break;
            case 5002:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.facebook.orca");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.facebook.orca");
                    }

                }
                break;
            case 5003:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.facebook.katana");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.facebook.katana");
                    }

                }
                break;
            case 5004:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.instagram.android");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.instagram.android");
                    }

                }
                break;
            case 5005:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.twitter.android");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.twitter.android");
                    }

                }
                break;
            case 5006:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.android.all");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.android.all");
                    }

                }
                break;
            case 5007:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.android.download");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.android.download");
                    }

                }
                break;
            case 5008:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.bsb.hike");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.bsb.hike");
                    }

                }
                break;
            case 5009:
                if (!activity.sharing) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        activity.new ShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.snapchat.android");
                    } else {
                        activity.new ShareTask().execute(activity.imageUrl, activity.imageTitle, activity.imageExtension, 0, "com.snapchat.android");
                    }

                }
                break;
            case 5010:
                // 5010 ignores activity.sharing and opens the chooser.
                activity.openShareChooser();
                break;
        }

        // Called after every branch, including values that matched no case.
        activity.onShareFinished();

    }


}
