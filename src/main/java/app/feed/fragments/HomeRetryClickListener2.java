/*
 * Retry button handler that resets HomeFragment the same way a refresh does and restarts loading
 * from loadBanners. The error panel stays visible until loadFeed gets a server response.
 */
package app.feed.fragments;

import android.view.View;

public class HomeRetryClickListener2  implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeRetryClickListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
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
