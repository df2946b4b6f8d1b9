/*
 * Finishes the action an interstitial held back. The quote listeners show the ad and store a code
 * in pendingAction, and onAdClosed maps that code back to shareToApp, saveQuote or toggleFavorite,
 * then reloads the ad. Each listener and this switch must agree on every code: a new button that
 * stores a code with no case here loses its action after the ad.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Ad listener that finishes the share, save or favorite toggle that was chosen before the
 * interstitial was shown.
 */
public class QuoteInterstitialListener extends AdListener {
    /**
     * Set once in the constructor. pendingAction is read through it when the ad closes.
     */
    public final QuoteActivity activity;

    public QuoteInterstitialListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Runs the action that was pending while the ad was shown
        switch (activity.pendingAction) {
            // 5007 saves and 5010 toggles the favorite; the other codes share to a package. Any
            // other value runs nothing.
            case 5001:
                // For example, a WhatsApp tap that showed the ad stored 5001, so closing the ad
                // shares to com.whatsapp.
                activity.shareToApp("com.whatsapp");
                break;
            case 5002:
                activity.shareToApp("com.facebook.orca");
                break;
            case 5003:
                activity.shareToApp("com.facebook.katana");
                break;
            case 5004:
                activity.shareToApp("com.instagram.android");
                break;
            case 5005:
                activity.shareToApp("com.twitter.android");
                break;
            case 5006:
                activity.shareToApp("com.android.all");
                break;
            case 5007:
                activity.saveQuote();
                break;
            case 5008:
                activity.shareToApp("com.bsb.hike");
                break;
            case 5009:
                activity.shareToApp("com.android.copy");
                break;
            // QuoteFavoriteLikeListener stores 5010 from both of its callbacks, so each held-back
            // tap becomes one toggle here.
            case 5010:
                activity.toggleFavorite();
                break;
        }
        // Runs for every code, unknown ones included, so a new ad is always requested.
        activity.reloadInterstitialAd();
    }
}
