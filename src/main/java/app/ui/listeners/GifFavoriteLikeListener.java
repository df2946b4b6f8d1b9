package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Like listener for GIF favorite.
 */
public class GifFavoriteLikeListener implements OnLikeListener {

    public final GifActivity activity;

    public GifFavoriteLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Liking and unliking take the same path; on the first branch only 5010 is stored, which
        // GifInterstitialListener turns into toggleFavorite.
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
