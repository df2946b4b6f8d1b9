/*
 * Turns the end of the WhatsApp LikeButton's animation into either an interstitial or a share of
 * the quote to "com.whatsapp". shouldShowInterstitial is asked only when an ad is loaded. The
 * not-due path and the no-ad path both share at once.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Like listener for sharing to WhatsApp.
 */
public class QuoteWhatsAppShareListener implements OnAnimationEndListener {

    /**
     * Set once in the constructor. whatsappButton, the ad and pendingAction are all read through
     * it.
     */
    public final QuoteActivity activity;

    public QuoteWhatsAppShareListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked first, so every branch below leaves it unliked.
        activity.whatsappButton.setLiked(false);

        if (activity.interstitialAd.isLoaded()) {
            if (activity.shouldShowInterstitial()) {
                // On this path shareToApp is not called here; only 5001 is stored, the same code
                // QuoteInterstitialListener maps to "com.whatsapp".
                activity.interstitialAd.show();
                activity.pendingAction = 5001;
            } else {
                activity.shareToApp("com.whatsapp");
            }
        } else {
            // With no ad loaded, pendingAction is left untouched and the share happens at once.
            activity.shareToApp("com.whatsapp");
        }
    }
}
