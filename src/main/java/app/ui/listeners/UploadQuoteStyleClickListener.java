/*
 * Click handler that forwards every tap on its view to the quote upload screen's nextStyle(),
 * whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

/**
 * Delegates the tap to nextStyle() on the activity.
 */
public class UploadQuoteStyleClickListener implements View.OnClickListener {
    /**
     * Screen that receives each tap, fixed at construction.
     */
    public final UploadQuoteActivity activity;

    public UploadQuoteStyleClickListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nextStyle();
    }
}
