/*
 * Wires a retry view to PayoutsActivity.loadPayouts(), so each tap reruns the payout load. The
 * listener keeps no state between taps.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.PayoutsActivity;

/**
 * Click listener forwarding to PayoutsActivity's loadPayouts() (the retry button).
 */
public class PayoutsRetryClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so every tap calls the same activity instance.
     */
    public final PayoutsActivity activity;

    public PayoutsRetryClickListener(PayoutsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded the same way, whichever view fired it; the handling lives in
        // PayoutsActivity.
        activity.loadPayouts();
    }
}
