/*
 * A per-row FeedAdapter click handler that either shows the interstitial or starts a file share to
 * WhatsApp for one position. It holds the adapter, the position and the ShareTask for this row.
 * The item's fields are read from owner.items at click time, so the position must still index that
 * item then. shouldShowAd() is asked only when an ad has loaded.
 */
package app.ui.adapters;

import android.view.View;

/**
 * Starts a share of one feed item to the "com.whatsapp" target, and puts an interstitial ad first
 * when one is ready and due.
 */
public class ShareWhatsAppGifClickListener implements View.OnClickListener
    {

        public final FeedAdapter owner;
        public final int position;
        /**
         * Executing this task a second time throws IllegalStateException, because AsyncTask allows
         * one run per instance.
         */
        public final FeedAdapter.ShareTask task;

        @Override
        public void onClick(View view)
        {
            // When no ad is ready or none is due, the share starts at once. When an ad is shown,
            // ShareWhatsAppFileTask does the share instead.
            if(owner.interstitialAd.isLoaded())
            {
                if(owner.shouldShowAd())
                {
                    owner.interstitialAd.show();
                    // The ad listener is set right after show() and receives this click listener.
                    owner.interstitialAd.setAdListener(new ShareWhatsAppFileTask(this));
                } else
                if(!owner.items.get(position).isBusy)
                {
                    // The arguments are original, title, extension, position and target, in that
                    // order. Nothing starts while the item is busy. An AsyncTask instance can run
                    // only once.
                    task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
                        owner.items.get(position).original, owner.items.get(position).title, owner.items.get(position).extension, position, "com.whatsapp"
                    });
                }
            } else
            if(!owner.items.get(position).isBusy)
            {
                // Reached when no interstitial has loaded, with the same arguments as the branch
                // above.
                task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
                    owner.items.get(position).original, owner.items.get(position).title, owner.items.get(position).extension, position, "com.whatsapp"
                });
            }
        }

        public ShareWhatsAppGifClickListener(FeedAdapter owner, int position, FeedAdapter.ShareTask task)
        {
            this.owner = owner;
            this.position = position;
            this.task = task;
        }
    }
