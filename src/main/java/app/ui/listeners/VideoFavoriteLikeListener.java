package app.ui.listeners;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like listener for Video favorite.
 */
public class VideoFavoriteLikeListener implements c.m.d_2 {

    public final VideoActivity activity;

    public VideoFavoriteLikeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton button) {
        // Liking and unliking take the same path; on the first branch only 5010 is stored in
        // retryCount instead of toggling now.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.retryCount = 5010;
        } else {
            activity.toggleFavorite();
        }
    }

    @Override
    public void b(LikeButton button) {
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.retryCount = 5010;
        } else {
            activity.toggleFavorite();
        }
    }
}
