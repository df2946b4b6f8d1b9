/*
 * Click handler that empties UserFragment's list and reloads it from page 0, using the same steps
 * in the same order as UserRefreshListener.onRefresh.
 */
package app.feed.fragments;

import android.view.View;

    public class UserRetryClickListener implements View.OnClickListener {
        public final UserFragment fragment;

        public UserRetryClickListener(UserFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Notifies the adapter right after clearing, so the emptied list shows before the reload.
         * The reset must come before loadPosts so it requests page 0.
         */
        @Override
        public void onClick(View v) {
            fragment.posts.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.page = 0;
            fragment.adCounter = 0;
            // hasMore must be true again so that UserScrollListener can page beyond the reloaded
            // first page.
            fragment.hasMore = true;
            fragment.loadPosts();
        }
    }
