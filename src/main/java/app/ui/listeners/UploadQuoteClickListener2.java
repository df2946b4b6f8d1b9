package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

/**
 * Delegates the tap to handleOptionClick() on the activity.
 */
public class UploadQuoteClickListener2 implements View.OnClickListener {
    public final UploadQuoteActivity activity;

    public UploadQuoteClickListener2(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleOptionClick();
    }
}
