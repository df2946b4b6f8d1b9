package app.ui.adapters;

/**
 * Runs recordShare in place of the direct call when an ad is shown. It hides the dialog first.
 */
public class ShareAllLinkTask extends c.h.b.b.a.b_2
    {

        public final ShareAllLinkClickListener listener;

        @Override
        public void a()
        {
            FeedAdapter.hideDialog(listener.owner);
            listener.owner.recordShare(Integer.valueOf(listener.position), "com.android.all");
        }

        public ShareAllLinkTask(ShareAllLinkClickListener shareallclicklistenerlink)
        {
            super();
            listener = shareallclicklistenerlink;
        }
    }
