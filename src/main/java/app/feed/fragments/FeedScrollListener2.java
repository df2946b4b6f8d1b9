/*
 * Asks FollowFragment for the next page of the feed when a downward scroll reaches the end of the
 * list.
 */
package app.feed.fragments;

import androidx.recyclerview.widget.RecyclerView;

    public class FeedScrollListener2 extends RecyclerView.OnScrollListener {
        public final FollowFragment fragment;

        public FeedScrollListener2(FollowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                fragment.firstVisibleIndex = fragment.layoutManager.findFirstVisibleItemPosition();
                fragment.totalItemCount = fragment.layoutManager.getItemCount();
                fragment.visibleItemCount = fragment.layoutManager.getChildCount();
                // For example, first visible index 14 plus 6 visible rows reaches 20 items and
                // starts a load. Clearing hasMore first blocks a second load until it is set true
                // again.
                if (fragment.hasMore &&(fragment.firstVisibleIndex + fragment.visibleItemCount) >= fragment.totalItemCount) {
                    fragment.hasMore = false;
                    FollowFragment.loadMoreFollow(fragment);
                }
            }
        }
    }
