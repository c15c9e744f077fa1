package com.renlevan.texteditor.notepad.Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags (rating, first launch, screen and word-wrap switches, ad timestamp, SD card
 * permission state and tree URI), kept in one SharedPreferences file of the app. A missing key
 * reads as false, 0 or "".
 */
public class SharedPreference {
    public static final String pickedDirFromPermissionUri = "pickedDirFromPermissionUri";
    private static final String PREFS_NAME = "notepad_shared_preference";
    private static SharedPreference instance;
    private static SharedPreferences preferences;

    /**
     * Keeps one instance. The file is looked up again on every call, so the static setters always
     * write through the current application context.
     */
    public static SharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreference();
        }
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
