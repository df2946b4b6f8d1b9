/*
 * Handles pull-to-refresh on the favorites page: it zeroes adCounter so placeholders count again
 * from the top, then calls loadFavorites to rebuild the list.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

    public class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final FavoritesFragment fragment;

        public FavoritesRefreshListener(FavoritesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.adCounter = 0;
            fragment.loadFavorites();
        }
    }
