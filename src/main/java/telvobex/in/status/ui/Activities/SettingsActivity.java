package telvobex.in.status.ui.Activities;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.storage.PreferenceStore;
import app.ui.listeners.SettingsClearClickListener;
import app.ui.listeners.SettingsLongClickListener;
import app.ui.listeners.SettingsNotificationsListener;
import app.ui.listeners.SettingsPolicyClickListener;
import app.ui.listeners.SettingsSupportClickListener;

import telvobex.in.status.R;

/**
 * Settings: the cache (size, tap to clear), the notifications switch, the privacy policy and support.
 */
public class SettingsActivity extends AppCompatActivity {

    public PreferenceStore preferences;
    public Toolbar toolbar;
    public LinearLayout clearCacheLayout;
    public TextView cacheSizeText;
    public SwitchCompat notificationsSwitch;
    public LinearLayout policyLayout;
    public LinearLayout supportLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = new PreferenceStore(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clearCacheLayout = findViewById(R.id.linear_layout_clear_cache);
        cacheSizeText = findViewById(R.id.text_view_cache_size);
        notificationsSwitch = findViewById(R.id.switch_notifications);
        policyLayout = findViewById(R.id.linear_layout_policy);
        supportLayout = findViewById(R.id.linear_layout_support);

        refreshCacheSize();
        // Set before the listener is registered, so showing the stored state stores nothing.
        notificationsSwitch.setChecked(!preferences.getString("notifications").equals("false"));

        clearCacheLayout.setOnClickListener(new SettingsClearClickListener(this));
        clearCacheLayout.setOnLongClickListener(new SettingsLongClickListener(this));
        notificationsSwitch.setOnCheckedChangeListener(new SettingsNotificationsListener(this));
        policyLayout.setOnClickListener(new SettingsPolicyClickListener(this));
        supportLayout.setOnClickListener(new SettingsSupportClickListener(this));
    }

    /** Deletes everything in the app's cache folder (downloaded images, cached replies). */
    public static void clearCache(Context context) {
        delete(context.getCacheDir().listFiles());
    }

    private static void delete(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file.listFiles());
            file.delete();
        }
    }

    public void refreshCacheSize() {
        cacheSizeText.setText(Formatter.formatFileSize(this, size(getCacheDir())));
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    /** A long press on the cache row tells what a tap on it does. */
    public void handleLongClick() {
        Toast.makeText(this, R.string.settings_clear_cache_hint, Toast.LENGTH_SHORT).show();
    }
}
