/*
 * On swipe-to-refresh, empties HomeFragment's lists and shows the empty list, resets adCounter,
 * page and loading, then restarts the banner, category and feed chain from loadBanners.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    public HomeRefreshListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.categories.clear();
        fragment.feedItems.clear();
        fragment.banners.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.adCounter = 0;
        fragment.page = 0;
        fragment.loading = true;
        fragment.loadBanners();
    }

}
