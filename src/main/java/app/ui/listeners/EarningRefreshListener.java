/*
 * On a swipe-to-refresh, empties the earning activity's item list, resets page and nextPage to 0
 * and marks it as refreshing. It then asks the activity to load a page and redraw the list.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import telvobex.in.status.ui.Activities.EarningActivity;

public class EarningRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final EarningActivity activity;

    public EarningRefreshListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.items.clear();
        activity.page = 0;
        activity.nextPage = 0;
        activity.isRefreshing = true;
        activity.loadPage();
        activity.updateList();
    }
}
