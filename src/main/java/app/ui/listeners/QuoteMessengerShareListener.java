/*
 * Turns the end of the Messenger LikeButton's animation into either an interstitial or a share of
 * the quote to "com.facebook.orca". shouldShowInterstitial is asked only when an ad is loaded. The
 * not-due path and the no-ad path both share at once.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Like listener for sharing to Messenger.
 */
public class QuoteMessengerShareListener implements OnAnimationEndListener {

    /**
     * Set once in the constructor. messengerButton, the ad and pendingAction are all read through
     * it.
     */
    public final QuoteActivity activity;

    public QuoteMessengerShareListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked.
        activity.messengerButton.setLiked(false);

        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path shareToApp is not called here; only 5002 is stored, the same code
                // QuoteInterstitialListener maps to "com.facebook.orca".
                activity.interstitialAd.show();
                activity.pendingAction = 5002;
            } else {
                activity.shareToApp("com.facebook.orca");
            }
        } else {
            // With no ad loaded, pendingAction is left untouched and the share happens at once.
            activity.shareToApp("com.facebook.orca");
        }
    }
}
