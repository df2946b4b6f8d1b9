package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Like listener for Video favorite.
 */
public class VideoFavoriteLikeListener implements OnLikeListener {

    public final VideoActivity activity;

    public VideoFavoriteLikeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton button) {
        // Liking and unliking take the same path; on the first branch only 5010 is stored in
        // pendingAction instead of toggling now.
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
