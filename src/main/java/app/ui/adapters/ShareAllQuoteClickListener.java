/*
 * Shares a text item without starting any task. The share goes to FeedAdapter.recordShare with the
 * position and target, either at once or through the ShareAllLinkTask listener set on the ad after
 * it is shown.
 */
package app.ui.adapters;

import android.view.View;

/**
 * Records a share of one item to "com.android.all", after an interstitial ad when one is ready and
 * due.
 */
public class ShareAllQuoteClickListener implements View.OnClickListener
    {

        public final FeedAdapter owner;
        public final int position;

        @Override
        public void onClick(View view)
        {
            // Both ad checks are combined, so an ad that is loaded but not due falls through to
            // the direct recordShare.
            if(owner.interstitialAd.isLoaded() && owner.shouldShowAd())
            {
                owner.interstitialAd.show();
                owner.interstitialAd.setAdListener(new ShareAllLinkTask(this));
            } else
            {
                // This path makes no isBusy check.
                owner.recordShare(position, "com.android.all");
            }
        }

        public ShareAllQuoteClickListener(FeedAdapter owner, int position)
        {
            this.owner = owner;
            this.position = position;
        }
    }
