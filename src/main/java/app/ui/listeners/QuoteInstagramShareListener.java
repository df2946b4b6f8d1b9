package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Instagram share button. It resets itself to unliked and then starts sharing by one of two paths.
 */
public class QuoteInstagramShareListener implements OnAnimationEndListener {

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
    // Methods - OnAnimationEndListener
    //-------------------------------------------------------------------
    @Override
    public void onAnimationEnd(LikeButton likeButton) {

        // Disable the like button
        activity.instagramLikeButton.setLiked(false);

        // Share to Instagram
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            // Runs only when isLoaded() and shouldShowInterstitial() both return true. && skips
            // shouldShowInterstitial() when isLoaded() is false.
            activity.interstitialAd.show();
            activity.pendingAction = 5004;
        } else {
            // The fallback shares directly by package name when no ad is loaded or none is
            // due.
            activity.shareToApp("com.instagram.android");
        }

    }


}
