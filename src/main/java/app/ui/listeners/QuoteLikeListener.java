package app.ui.listeners;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Both callbacks run the same check. The interstitial is shown only when isReady() and isOnline()
 * both hold; otherwise handleUnavailable() runs.
 */
public class QuoteLikeListener implements c.m.d_2{
    private final QuoteActivity activity;

    public QuoteLikeListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        if (activity.interstitialHelper.isReady() && activity.isOnline()) {
            activity.interstitialHelper.ad.show();
            // requestCode is set only on the path that showed the ad.
            activity.requestCode = 5010;
        } else {
            activity.handleUnavailable();
        }
    }

    @Override
    public void b(LikeButton likeButton) {
        if (activity.interstitialHelper.isReady() && activity.isOnline()) {
            activity.interstitialHelper.ad.show();
            activity.requestCode = 5010;
        } else {
            activity.handleUnavailable();
        }
    }
}
