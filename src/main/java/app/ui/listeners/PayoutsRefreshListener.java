/*
 * Connects a SwipeRefreshLayout gesture to PayoutsActivity, holding only the activity reference.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import telvobex.in.status.ui.Activities.PayoutsActivity;

/**
 * Each swipe-to-refresh gesture calls loadPayouts() on the activity again.
 */
public class PayoutsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 public final PayoutsActivity activity;
 public PayoutsRefreshListener(PayoutsActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onRefresh() {
  // This method does not stop the refresh spinner; that is left to loadPayouts() or the activity.
  activity.loadPayouts();
 }
}
