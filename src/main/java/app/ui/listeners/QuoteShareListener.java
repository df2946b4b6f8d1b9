package app.ui.listeners;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Ad listener that finishes the share, save or edit that was chosen before the interstitial was
 * shown.
 */
public class QuoteShareListener extends c.h.b.b.a.b_2 {
    public final QuoteActivity activity;

    public QuoteShareListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Runs the action that was pending while the ad was shown
        switch (activity.pendingAction) {
            // 5007 saves and 5010 edits; the other codes share to a package. Any other value runs
            // nothing.
            case 5001:
                activity.shareTo("com.whatsapp");
                break;
            case 5002:
                activity.shareTo("com.facebook.orca");
                break;
            case 5003:
                activity.shareTo("com.facebook.katana");
                break;
            case 5004:
                activity.shareTo("com.instagram.android");
                break;
            case 5005:
                activity.shareTo("com.twitter.android");
                break;
            case 5006:
                activity.shareTo("com.android.all");
                break;
            case 5007:
                activity.saveQuote();
                break;
            case 5008:
                activity.shareTo("com.bsb.hike");
                break;
            case 5009:
                activity.shareTo("com.android.copy");
                break;
            case 5010:
                activity.editQuote();
                break;
        }
        // Runs for every code, unknown ones included, so a new ad is always requested.
        activity.reloadInterstitialAd();
    }
}
