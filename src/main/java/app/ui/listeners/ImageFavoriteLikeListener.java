/*
 * Handles like and unlike on the image favorite button in the same way: it either shows a loaded
 * interstitial and records a pending action, or toggles the favorite at once.
 */
package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Like listener for image favorite.
 */
public class ImageFavoriteLikeListener implements OnLikeListener {

    public final ImageActivity activity;

    public ImageFavoriteLikeListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Both checks must pass to show the ad; if it is not loaded or shouldShowInterstitial
        // returns false, the favorite toggles immediately.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }

    @Override
    public void liked(LikeButton button) {
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }
}
