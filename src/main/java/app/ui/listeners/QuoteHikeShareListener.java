/*
 * Turns the end of the Hike LikeButton's animation on QuoteActivity into either an interstitial or
 * a share to "com.bsb.hike". When the ad is shown, QuoteInterstitialListener reads pendingAction
 * 5008 as the ad closes and makes the same shareToApp call, so the share is delayed, not dropped.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteHikeShareListener implements OnAnimationEndListener {
    /**
     * Set once in the constructor. hikeLikeButton, the ad and pendingAction are all reached
     * through it.
     */
    public final QuoteActivity activity;

    public QuoteHikeShareListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The button is reset at once, so it works as a one-shot trigger rather than a toggle.
        activity.hikeLikeButton.setLiked(false);
        // If an ad is ready and one is due, the share waits: pendingAction 5008 records it.
        // Otherwise it shares now.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5008;
        } else {
            activity.shareToApp("com.bsb.hike");
        }
    }
}
