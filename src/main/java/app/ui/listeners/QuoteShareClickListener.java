package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Click listener for the share button in QuoteActivity.
 */
public class QuoteShareClickListener implements View.OnClickListener {

    public final QuoteActivity activity;

    public QuoteShareClickListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; sharing to any app is left to shareToApp.
        activity.shareToApp("com.android.all");
    }
}
