/*
 * Asks the input method service to show the soft keyboard for the activity's quoteInput field when
 * the view is clicked, with the implicit flag.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

public class ShowKeyboardClickListener implements View.OnClickListener {
    public final UploadQuoteActivity activity;

    public ShowKeyboardClickListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.quoteInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
