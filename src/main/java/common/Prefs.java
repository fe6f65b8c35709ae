/*
 * Reads values from the application's default SharedPreferences, looked up through App.get() on
 * every call, so it works only after the application has been created.
 */
package common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.App;

public class Prefs {
    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.get());
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
}
