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
            // Going by the calls: totalItemCount holds the visible child count, firstVisibleItem
            // holds the adapter item count, and visibleItemCount holds the first visible position.
            fragment.totalItemCount = fragment.layoutManager.getChildCount();
            fragment.firstVisibleItem = fragment.layoutManager.getItemCount();
            fragment.visibleItemCount = fragment.layoutManager.findFirstVisibleItemPosition();

            // Fires when the visible rows reach the end of the list. hasMore is cleared to block
            // repeat requests; PopularRefreshListener and PopularRetryClickListener set it back to
            // true.
            if (fragment.hasMore && (fragment.totalItemCount + fragment.visibleItemCount) >= fragment.firstVisibleItem) {
                fragment.hasMore = false;
                fragment.loadMoreLayout.setVisibility(View.VISIBLE);

                ApiClient.getClient().create(ApiService.class)
                        .getAllStatuses(fragment.page, "downloads",fragment.language)
                        .enqueue(new PopularLoadMoreCallback(fragment));

            }
        }
    }
}
