package app.ui.adapters;

import com.google.android.gms.ads.AdListener;

/**
 * The deferred share that ShareWhatsAppImageClickListener hands over when it shows an ad.
 */
public class ShareWhatsAppTaskRunnable extends AdListener
    {

        public final ShareWhatsAppImageClickListener listener;

        @Override
        public void onAdClosed()
        {
            // The next interstitial is requested first. isBusy is checked again because the item
            // may have become busy between the click and this call.
            FeedAdapter.loadNextInterstitial(listener.owner);
            if(!listener.owner.items.get(listener.position).isBusy)
                listener.task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
                    listener.owner.items.get(listener.position).original, listener.owner.items.get(listener.position).title, listener.owner.items.get(listener.position).extension, listener.position, "com.whatsapp"
                });
        }

        public ShareWhatsAppTaskRunnable(ShareWhatsAppImageClickListener listener)
        {
            this.listener = listener;
        }
    }
