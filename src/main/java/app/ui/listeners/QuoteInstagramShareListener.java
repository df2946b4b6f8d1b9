package app.ui.listeners;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Instagram share button. It resets itself to unliked and then starts sharing by one of two paths.
 */
public class QuoteInstagramShareListener implements c.m.c_2 {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final QuoteActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public QuoteInstagramShareListener(QuoteActivity activity) {
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - c.m.c_2
    //-------------------------------------------------------------------
    @Override
    public void a(LikeButton likeButton) {

        // Disable the like button
        activity.instagramLikeButton.setLiked(false);

        // Share to Instagram
        if (activity.shareHelper.isReady() && activity.checkPermissions()) {
            // Runs only when isReady() and checkPermissions() both return true. && skips
            // checkPermissions() when isReady() is false.
            activity.shareHelper.client.open();
            activity.pendingShareTarget = 5004;
        } else {
            // The fallback shares directly by package name when the helper is not ready or
            // permissions fail.
            activity.shareToApp("com.instagram.android");
        }

    }


}
