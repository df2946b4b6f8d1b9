package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Click listener for the download button in QuoteActivity.
 */
public class QuoteDownloadClickListener implements View.OnClickListener {

    /**
     * Strong reference: the activity stays reachable for as long as this listener is registered on
     * a view.
     */
    public final QuoteActivity activity;

    public QuoteDownloadClickListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; saving lives in saveQuote.
        activity.saveQuote();
    }
}
