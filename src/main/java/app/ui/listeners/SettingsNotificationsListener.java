/*
 * Writes the switch state to the activity's preferences editor under the key notifications
 * whenever the switch changes, then commits it.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import telvobex.in.status.ui.Activities.SettingsActivity;

/**
 * Stores the notifications switch state as "true" or "false".
 */
public class SettingsNotificationsListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsNotificationsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches write the same key, so a later change overwrites the earlier value.
        if (isChecked) {
            activity.preferences.editor.putString("notifications", "true");
        } else {
            activity.preferences.editor.putString("notifications", "false");
        }
        // The commit runs after either branch, so turning the switch off is saved as well as
        // turning it on.
        activity.preferences.editor.commit();
    }
}
