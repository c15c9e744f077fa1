/*
 * Keeps the application in a static field at start and loads the editor settings from the default
 * SharedPreferences into Settings; readSettings can be called again to reload them.
 */
package com.renlevan.texteditor.notepad;

import android.app.Application;
import android.preference.PreferenceManager;

import com.renlevan.texteditor.notepad.common.Settings;

public class TEApplication extends Application {
    public static TEApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        readSettings();
    }

    public void readSettings() {
        Settings.updateFromPreferences(PreferenceManager.getDefaultSharedPreferences(this));
    }
}
