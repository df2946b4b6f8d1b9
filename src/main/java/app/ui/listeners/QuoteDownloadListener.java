/*
 * Turns the end of the save LikeButton's animation into either an interstitial or a direct
 * saveQuote() call on QuoteActivity. After a shown ad closes, QuoteInterstitialListener maps 5007
 * back to saveQuote(), so the save still runs once, just later.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteDownloadListener implements OnAnimationEndListener {
    /**
     * Set once in the constructor. saveButton, the ad and pendingAction are read through it on
     * each tap.
     */
    public final QuoteActivity activity;

    public QuoteDownloadListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The button is reset at once, so it works as a one-shot trigger rather than a toggle.
        activity.saveButton.setLiked(false);
        // If an ad is ready and one is due, the save waits: pendingAction 5007 records it.
        // Otherwise saveQuote() runs now.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5007;
        } else {
            activity.saveQuote();
        }
    }

}
