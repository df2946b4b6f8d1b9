/*
 * Routes both callbacks of the favorite LikeButton through the ad check. When the ad is shown,
 * pendingAction 5010 holds the change back and QuoteInterstitialListener calls toggleFavorite() as
 * the ad closes. The same call runs for liked and unliked, so the button's reported state is never
 * passed on.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Both callbacks run the same check. The interstitial is shown only when isLoaded() and
 * shouldShowInterstitial() both hold; otherwise toggleFavorite() runs.
 */
public class QuoteFavoriteLikeListener implements OnLikeListener{
    /**
     * Private and final, and the only thing the listener holds.
     */
    private final QuoteActivity activity;

    public QuoteFavoriteLikeListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            // pendingAction is set only on the path that showed the ad.
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }

    /**
     * Same as unLiked. Unlike the share listeners, this one never calls setLiked(false), so the
     * button keeps whatever state the tap gave it.
     */
    @Override
    public void liked(LikeButton likeButton) {
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }
}
