/*
 * Forwards taps on the continue view to UploadQuoteActivity.showCategories(), keeping no state of
 * its own.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

public class UploadQuoteContinueClickListener implements View.OnClickListener {
    /**
     * Private and final, and the only thing the listener holds.
     */
    private final UploadQuoteActivity activity;

    public UploadQuoteContinueClickListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No checks happen here. Every click goes straight to showCategories().
        activity.showCategories();
    }
}
