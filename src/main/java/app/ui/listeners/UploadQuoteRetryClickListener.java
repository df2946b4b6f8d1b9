/*
 * Retry handler for the quote upload screen: a tap reruns showCategories(), the same call
 * UploadQuoteContinueClickListener makes.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

/**
 * Hands every tap straight to showCategories(). All checks are left to the activity.
 */
public class UploadQuoteRetryClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor, so every tap reaches the same activity instance.
     */
    public final UploadQuoteActivity activity;

    public UploadQuoteRetryClickListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCategories();
    }
}
