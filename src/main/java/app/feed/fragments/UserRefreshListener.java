/*
 * Pull-to-refresh handler that empties UserFragment's list and reloads it from the first page.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

    public class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final UserFragment fragment;

        public UserRefreshListener(UserFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Resets paging and ad spacing before loadPosts, so the reload starts from page 0 with an
         * empty list.
         */
        @Override
        public void onRefresh() {
            fragment.posts.clear();
            // Notifying straight after clear keeps the adapter's item count in step with the
            // emptied list before any new rows arrive.
            fragment.adapter.notifyDataSetChanged();
            fragment.page = 0;
            fragment.adCounter = 0;
            fragment.hasMore = true;
            fragment.loadPosts();
        }
    }
