/*
 * Requests the next HomeFragment feed page when a downward scroll brings the end of the list into
 * view, and routes the result to HomeLoadMoreCallback.
 */
package app.feed.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleIndex = fragment.layoutManager.findFirstVisibleItemPosition();

            // Worked example: with 20 rows, the first visible at index 15 and 5 visible, 5 + 15 >=
            // 20 triggers a request. Clearing loading first stops later scroll events from sending
            // duplicate requests while this one is pending.
            if (fragment.loading && (fragment.visibleItemCount + fragment.firstVisibleIndex) >= fragment.totalItemCount) {
                fragment.loading = false;
                fragment.loadMoreLayout.setVisibility(View.VISIBLE);

                ApiClient.getClient().create(ApiService.class)
                        .getAllStatuses(fragment.page, "created",fragment.languageCode)
                        .enqueue(new HomeLoadMoreCallback(fragment));

            }
        }
    }
}
