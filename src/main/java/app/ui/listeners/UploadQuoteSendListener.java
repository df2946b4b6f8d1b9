/*
 * Hands every click straight to the activity's sendQuote, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

public class UploadQuoteSendListener implements View.OnClickListener {
    public final UploadQuoteActivity activity;

    public UploadQuoteSendListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendQuote();
    }
}
