/*
 * Reads and writes string settings in one private preferences file; each instance holds the file
 * and a single editor, and every put commits at once.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session, in the preferences file "status_app" that some screens also read
 * directly. A key that was never written reads as "".
 */
public class PreferenceStore {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes before returning, so another store that reads the key right afterwards
        // sees the new value.
        editor.commit();
    }
}
