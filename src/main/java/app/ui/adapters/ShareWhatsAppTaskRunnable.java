package app.ui.adapters;

/**
 * The deferred share that ShareWhatsAppTaskClickListener hands over when it shows an ad.
 */
public class ShareWhatsAppTaskRunnable extends c.h.b.b.a.b_2
    {

        public final ShareWhatsAppTaskClickListener listener;

        @Override
        public void a()
        {
            // The dialog is hidden first. isBusy is checked again because the item may have become
            // busy between the click and this call.
            FeedAdapter.hideDialog(listener.owner);
            if(!listener.owner.items.get(listener.position).isBusy)
                listener.task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
                    listener.owner.items.get(listener.position).original, listener.owner.items.get(listener.position).title, listener.owner.items.get(listener.position).extension, Integer.valueOf(listener.position), "com.whatsapp"
                });
        }

        public ShareWhatsAppTaskRunnable(ShareWhatsAppTaskClickListener shareWhatsAppTaskClickListener)
        {
            super();
            listener = shareWhatsAppTaskClickListener;
        }
    }
