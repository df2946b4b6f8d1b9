package app.ui.listeners;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteCopyListener implements OnAnimationEndListener {
    public final QuoteActivity activity;

    public QuoteCopyListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The button is reset at once, so it works as a one-shot trigger rather than a toggle.
        activity.copyLikeButton.setLiked(false);
        // If an ad is ready and one is due, the action waits: pendingAction 5009 records
        // it. Otherwise it runs now.
        if (activity.interstitialAd.isLoaded() && activity.shouldShowInterstitial()) {
            activity.interstitialAd.show();
            activity.pendingAction = 5009;
        } else {
            activity.shareToApp("com.android.copy");
        }
    }
}
