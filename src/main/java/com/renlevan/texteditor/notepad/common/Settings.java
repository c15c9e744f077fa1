package com.renlevan.texteditor.notepad.common;

import android.content.SharedPreferences;

/**
 * The editor's settings as the default SharedPreferences hold them. Setting_Fragment writes them
 * and EditorActivity reads them on every resume.
 */
public class Settings {
    public static String FONT = "Monospace";
    public static String FONT_SIZE = "Medium";
    public static String THEME = "Default";
    public static boolean SHOW_LINE_NUMBERS = true;
    public static boolean WORD_WRAP = false;
    public static boolean AUTO_SAVE = false;

    public static void updateFromPreferences(SharedPreferences preferences) {
        FONT = preferences.getString("font", "Monospace");
        FONT_SIZE = preferences.getString("fontsize", "Medium");
        THEME = preferences.getString("Theme", "Default");
        SHOW_LINE_NUMBERS = preferences.getBoolean("show_line_numbers", true);
        WORD_WRAP = preferences.getBoolean("word_wrap", false);
        AUTO_SAVE = preferences.getBoolean("File_Auto_Save", false);
    }
}
