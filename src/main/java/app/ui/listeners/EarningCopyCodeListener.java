/*
 * Copies the reference code shown on the earning screen to the system clipboard on click, then
 * confirms with a success toast built from a string resource.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.EarningActivity;

import es.dmoral.toasty.Toasty;

public class EarningCopyCodeListener implements View.OnClickListener {
    public final EarningActivity activity;

    public EarningCopyCodeListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Whitespace is trimmed from both ends of the displayed code before it is stored as a
        // plain-text clip labelled "code", so " AB12 " is copied as "AB12".
        clipboard.setPrimaryClip(ClipData.newPlainText("code", activity.referenceCodeView.getText().toString().trim()));

        Toasty.success(activity.getApplicationContext(), activity.getResources().getString(R.string.reference_code_copied)).show();
    }
}
