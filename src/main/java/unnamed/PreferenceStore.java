/*
 * Wraps one named private SharedPreferences file of the application with typed put and get calls.
 * Each get builds a fresh wrapper. The constructor reads the application from Initializer, so
 * Initializer.init must have run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the application.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(String name) {
        preferences = Initializer.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore get(String name) {
        return new PreferenceStore(name);
    }

    public void put(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
