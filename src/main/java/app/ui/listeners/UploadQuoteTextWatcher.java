/*
 * Text watcher that keeps the quote screen in step with its input on every edit. Only
 * onTextChanged does work: it hides or shows the send button and copies the text into the preview.
 * It reads activity.quoteInput rather than the charSequence argument, so both views follow the
 * field's current content.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import telvobex.in.status.ui.Activities.UploadQuoteActivity;

/**
 * Keeps the send button state and the preview text in step with the quote input.
 */
public class UploadQuoteTextWatcher implements TextWatcher {
    public final UploadQuoteActivity activity;

    public UploadQuoteTextWatcher(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Whitespace-only input counts as empty: "   " trims to length 0.
        if (activity.quoteInput.getText().toString().trim().length() == 0) {
            activity.sendButton.hide();
        } else {
            activity.sendButton.show();
        }
        // The preview shows the raw text, including surrounding spaces.
        activity.previewText.setText(activity.quoteInput.getText());
    }

    /**
     * Left empty because onTextChanged has already made both updates.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
