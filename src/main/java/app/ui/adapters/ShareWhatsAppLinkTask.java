package app.ui.adapters;

import com.google.android.gms.ads.AdListener;

/**
 * Runs recordShare in place of the direct call when an ad is shown. It requests the next
 * interstitial first.
 */
public class ShareWhatsAppLinkTask extends AdListener
    {

        public final ShareWhatsAppQuoteClickListener listener;

        @Override
        public void onAdClosed()
        {
            FeedAdapter.loadNextInterstitial(listener.owner);
            listener.owner.recordShare(listener.position, "com.whatsapp");
        }

        public ShareWhatsAppLinkTask(ShareWhatsAppQuoteClickListener listener)
        {
            this.listener = listener;
        }
    }
