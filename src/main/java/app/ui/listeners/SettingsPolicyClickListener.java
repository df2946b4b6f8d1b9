/*
 * Opens PolicyActivity with an explicit intent built from the application context, then swaps the
 * default screen change for the enter and exit animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.PolicyActivity;
import telvobex.in.status.ui.Activities.SettingsActivity;

/**
 * Opens PolicyActivity from SettingsActivity.
 */
public class SettingsPolicyClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PolicyActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition applies to the activity start just requested, so it has to
        // come after startActivity.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
