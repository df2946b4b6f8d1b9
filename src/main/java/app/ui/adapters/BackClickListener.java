package app.ui.adapters;

import android.view.View;

public class BackClickListener implements View.OnClickListener
    {

        public final FeedAdapter owner;

        @Override
        public void onClick(View view)
        {
            // Every click goes back in the host activity, and the clicked view is ignored.
            owner.context.onBackPressed();
        }

        public BackClickListener(FeedAdapter owner)
        {
            this.owner = owner;
        }
    }
