/*
 * Watches the category list's scrolling and uses CategoryActivity's layoutManager, loading flag
 * and loadMoreLayout to request the next page through loadStatuses. loading works as a one-shot
 * gate: this listener clears it, and CategoryRefreshListener sets it back.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import telvobex.in.status.ui.Activities.CategoryActivity;

/**
 * Asks for the next page once a downward scroll shows the end of the list.
 */
public class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryActivity activity;

    public CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and zero deltas are ignored.
        if (dy > 0) {
            int visibleItemCount = activity.layoutManager.getChildCount();
            int totalItemCount = activity.layoutManager.getItemCount();
            int firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
            // loading is cleared first so later scroll events send no second request.
            if (activity.loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                activity.loading = false;
                activity.loadMoreLayout.setVisibility(View.VISIBLE);
                activity.loadStatuses();
            }
        }
    }
}
