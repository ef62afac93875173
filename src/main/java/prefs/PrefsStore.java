/*
 * Static helpers over one private SharedPreferences file named by NAME. Every call looks the file
 * up again through the application context, so callers need no instance.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PrefsStore {

    private static final String NAME = "dx_prefs";

    private static SharedPreferences prefs(Context context) {
        // The application context means every caller reaches the same file, whatever Context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when the key was never stored. */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
