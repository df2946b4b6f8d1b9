/*
 * Passes a pull-to-refresh on the categories page to CategoriesFragment.loadCategories, which
 * fetches the list from the API again.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

    public class CategoriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final CategoriesFragment fragment;

        public CategoriesRefreshListener(CategoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.loadCategories();
        }
    }
