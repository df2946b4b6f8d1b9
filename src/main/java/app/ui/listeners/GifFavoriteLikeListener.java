package app.ui.listeners;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Like listener for GIF favorite.
 */
public class GifFavoriteLikeListener implements c.m.d_2 {

    public final GifActivity activity;

    public GifFavoriteLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton button) {
        // Liking and unliking take the same path; on the first branch only 5010 is stored, which
        // GifShareTask turns into toggleFavorite.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }

    @Override
    public void b(LikeButton button) {
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5010;
        } else {
            activity.toggleFavorite();
        }
    }
}
