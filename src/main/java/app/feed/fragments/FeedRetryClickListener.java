/*
 * On a retry tap, resets FollowFragment to page 0, adCounter 0 and hasMore true, empties both
 * lists, redraws the adapter, and then calls loadFollowings.
 */
package app.feed.fragments;

import android.view.View;

    public class FeedRetryClickListener implements View.OnClickListener {
        public final FollowFragment fragment;

        public FeedRetryClickListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.page = 0;
            fragment.adCounter = 0;
            fragment.hasMore = true;
            fragment.items.clear();
            fragment.followings.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadFollowings();
        }
    }
