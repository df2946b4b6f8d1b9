package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import telvobex.in.status.ui.Activities.PayoutsActivity;

/**
 * Each swipe-to-refresh gesture calls refreshPayouts() on the activity again.
 */
public class PayoutsRefreshListener implements SwipeRefreshLayout.h_2 {
 public final PayoutsActivity activity;
 public PayoutsRefreshListener(PayoutsActivity activity) {
  this.activity = activity;
 }

 @Override
 public void a() {
  activity.refreshPayouts();
 }
}
