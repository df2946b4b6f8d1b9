package app.feed.fragments;

import androidx.recyclerview.widget.RecyclerView;

    /**
     * Requests the next FollowFragment page while the list scrolls down. FeedScrollListener2 holds
     * the same logic.
     */
    public class FeedPagingListener extends RecyclerView.OnScrollListener {
        public final FollowFragment fragment;

        public FeedPagingListener(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                fragment.firstVisibleIndex = fragment.layoutManager.findFirstVisibleItemPosition();
                fragment.totalItemCount = fragment.layoutManager.getItemCount();
                fragment.visibleItemCount = fragment.layoutManager.getChildCount();
                // Triggers once firstVisibleIndex + visibleItemCount reaches totalItemCount.
                // hasMore is cleared first so only one load runs, and FollowLoadMoreCallback restores
                // it after a non-empty page.
                if (fragment.hasMore &&(fragment.firstVisibleIndex + fragment.visibleItemCount) >= fragment.totalItemCount) {
                    fragment.hasMore = false;
                    FollowFragment.loadMoreFollow(fragment);
                }
            }
        }
    }
