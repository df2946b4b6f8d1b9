package app.ui.adapters;

import android.view.View;

public class BackClickListener implements View.OnClickListener
    {

        public final FeedAdapter owner;

        @Override
        public void onClick(View view)
        {
            // Every click goes to owner.navigator, and the clicked view is ignored.
            owner.navigator.c();
        }

        public BackClickListener(FeedAdapter feedadapter)
        {
            super();
            owner = feedadapter;
        }
    }
