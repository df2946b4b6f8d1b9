/*
 * Static helpers shared by the screens for building keys, small arithmetic, preference lookups and
 * image requests. The preference helpers work on stored strings: isEqual and getInt read a value,
 * and appendAndStore writes one under a prefixed id key.
 */
package app.util;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.storage.PreferenceStore;

/**
 * Small helpers shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Returns a builder already holding start, ready for appendAndStore to add an id.
     */
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Unboxes value, so a null value throws NullPointerException.
     */
    public static Integer add(Integer value, int delta) {
        return value + delta;
    }

    public static boolean isEqual(PreferenceStore preferences, String key, String expected) {
        return preferences.getString(key).equals(expected);
    }

    public static Integer getInt(PreferenceStore preferences, String key) {
        // Integer.parseInt throws NumberFormatException unless the stored string is a plain
        // integer.
        return Integer.parseInt(preferences.getString(key));
    }

    /** Stores value under the key's prefix followed by the id, e.g. "reaction_12". */
    public static void appendAndStore(StringBuilder keyPrefix, int id, PreferenceStore preferences, String value) {
        // Appends to the caller's builder in place: "reaction_" plus 12 gives key "reaction_12".
        // Reusing the builder would stack ids onto the same key.
        preferences.putString(keyPrefix.append(id).toString(), value);
    }

    /** An image request with its placeholder and error drawables; an empty URL loads the error drawable. */
    public static RequestCreator loadImage(Picasso picasso, String url, int placeholder, int error) {
        // Null or empty URL loads the error resource instead; either way, placeholder and error
        // are set.
        RequestCreator request = url == null || url.isEmpty() ? picasso.load(error) : picasso.load(url);
        return request.placeholder(placeholder).error(error);
    }
}
