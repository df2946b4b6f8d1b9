/*
 * Pull-to-refresh handler that restarts PopularFragment's paging and reloads the first page.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PopularFragment fragment;

    public PopularRefreshListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Resets PopularFragment to its first page and ad count before loadPosts. The lists are
        // not touched here.
        fragment.page = 0;
        // Setting hasMore back lets PopularScrollListener request pages again after it has cleared
        // the flag.
        fragment.hasMore = true;
        fragment.adCounter = 0;
        fragment.loadPosts();
    }

}
