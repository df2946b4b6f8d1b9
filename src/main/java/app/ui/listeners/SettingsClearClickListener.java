/*
 * On click, clears the app cache through the static SettingsActivity helper and then updates the
 * activity's cache size display.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.SettingsActivity;

/**
 * Click listener for the clear button in SettingsActivity.
 */
public class SettingsClearClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsClearClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing comes first, so refreshCacheSize reads the size after the cache has been
        // emptied.
        SettingsActivity.clearCache(activity.getApplicationContext());
        activity.refreshCacheSize();
    }
}
