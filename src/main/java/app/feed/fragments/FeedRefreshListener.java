/*
 * On pull-to-refresh, puts FollowFragment back to page 0, adCounter 0 and hasMore true, empties
 * items and followings, notifies the adapter, then calls loadFollowings to fetch again.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

    public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final FollowFragment fragment;

        public FeedRefreshListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.page = 0;
            fragment.adCounter = 0;
            fragment.hasMore = true;
            fragment.items.clear();
            fragment.followings.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadFollowings();
        }
    }
