/*
 * Scroll handler for PopularFragment's list. Once the user scrolls down to the end, it requests
 * the next page ordered by downloads. The reply goes to PopularLoadMoreCallback, which advances
 * page and reopens paging.
 */
package app.feed.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

public class PopularScrollListener extends RecyclerView.OnScrollListener {

    public final PopularFragment fragment;

    public PopularScrollListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // The three counts are read fresh on every downward scroll and kept on the fragment
            // for the check below.
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

            // Fires when the visible rows reach the end of the list. hasMore is cleared to block
            // repeat requests; PopularRefreshListener and PopularRetryClickListener set it back to
            // true.
            if (fragment.hasMore && (fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount) {
                // Example: first visible 12, 8 rows on screen and 20 items gives 20 >= 20, so the
                // load starts. With first visible 10 it would wait.
                fragment.hasMore = false;
                fragment.loadMoreLayout.setVisibility(View.VISIBLE);

                ApiClient.getClient().create(ApiService.class)
                        .getAllStatuses(fragment.page, "downloads",fragment.language)
                        .enqueue(new PopularLoadMoreCallback(fragment));

            }
        }
    }
}
