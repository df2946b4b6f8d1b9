/*
 * Turns the end of the Facebook LikeButton's animation into either an interstitial or a share of
 * the quote to "com.facebook.katana". shouldShowInterstitial is asked only when an ad is loaded.
 * The not-due path and the no-ad path both share at once.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Like listener for sharing to Facebook app.
 */
public class QuoteFacebookShareListener implements OnAnimationEndListener {

    /**
     * Set once in the constructor. facebookButton, the ad and pendingAction are all read through
     * it.
     */
    public final QuoteActivity activity;

    public QuoteFacebookShareListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked.
        activity.facebookButton.setLiked(false);

        // The result is the same as one combined check of isLoaded() and shouldShowInterstitial(),
        // written here as two nested tests.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path shareToApp is not called here; only 5003 is stored, the same code
                // QuoteInterstitialListener maps to "com.facebook.katana".
                activity.interstitialAd.show();
                activity.pendingAction = 5003;
            } else {
                activity.shareToApp("com.facebook.katana");
            }
        } else {
            activity.shareToApp("com.facebook.katana");
        }
    }
}
