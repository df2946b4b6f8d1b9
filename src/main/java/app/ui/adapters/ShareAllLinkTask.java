package app.ui.adapters;

import com.google.android.gms.ads.AdListener;

/**
 * Runs recordShare in place of the direct call when an ad is shown. It requests the next
 * interstitial first.
 */
public class ShareAllLinkTask extends AdListener
    {

        public final ShareAllQuoteClickListener listener;

        @Override
        public void onAdClosed()
        {
            FeedAdapter.loadNextInterstitial(listener.owner);
            listener.owner.recordShare(listener.position, "com.android.all");
        }

        public ShareAllLinkTask(ShareAllQuoteClickListener listener)
        {
            this.listener = listener;
        }
    }
