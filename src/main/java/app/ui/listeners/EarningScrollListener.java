/*
 * Pages EarningActivity's list as the user scrolls, using its page, nextPage and isRefreshing
 * fields as the gate.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import telvobex.in.status.ui.Activities.EarningActivity;

public class EarningScrollListener extends RecyclerView.OnScrollListener {
    public final EarningActivity activity;

    public EarningScrollListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Once the last row shows, the next page loads, unless one is loading or the last page
        // came back empty.
        if (!activity.isRefreshing && activity.nextPage > activity.page
                && activity.layoutManager.findLastVisibleItemPosition() == activity.items.size() - 1) {
            // Example: page 2, nextPage 3 and the last row visible set page to 3 and mark
            // refreshing before loadPage().
            activity.page = activity.nextPage;
            activity.isRefreshing = true;
            activity.loadPage();
        }
    }
}
