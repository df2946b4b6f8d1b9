/*
 * Resets CategoryActivity's paging state and reloads, serving both the swipe gesture and a retry
 * button.
 */
package app.ui.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import telvobex.in.status.ui.Activities.CategoryActivity;

/**
 * Pull-to-refresh and the "try again" button: first page, zero ad count, paging allowed; the list
 * is replaced when the page arrives.
 */
public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public final CategoryActivity activity;

    public CategoryRefreshListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.adCounter = 0;
        // Setting loading to true re-arms CategoryScrollListener, which clears it before each
        // next-page load.
        activity.loading = true;
        activity.loadStatuses();
    }

    @Override
    public void onClick(View view) {
        // Same reset as a swipe. The clicked view is not used.
        onRefresh();
    }
}
