/*
 * A click handler that hands every tap straight to the quote activity's reload(), with no checks
 * or state of its own.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteReloadClickListener implements View.OnClickListener{
    private final QuoteActivity activity;

    public QuoteReloadClickListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
