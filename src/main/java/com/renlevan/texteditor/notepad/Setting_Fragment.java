/*
 * Builds and runs the editor's settings screen. It loads one of two preference layouts depending
 * on the platform level, preselects font size, theme and language from stored values, and writes
 * each choice back into the default shared preferences, often under a key different from the
 * widget's own. The font, font-size and theme listeners store a name and return false, so the list
 * widget never saves newValue itself. The language list and the dialog store a list position and a
 * language code, then restart MainActivity in that locale. While resumed, the fragment hears every
 * preference change, reloads TEApplication and Settings, rewrites Enabled/Disabled summaries and
 * mirrors toggles through SharedPreference.
 */
package com.renlevan.texteditor.notepad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.preference.PreferenceFragment;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.common.Settings;

import java.util.Locale;

/**
 * Acts as its own SharedPreferences listener, registered in onResume and removed in onPause, so
 * onSharedPreferenceChanged fires only between those two calls.
 */
public class Setting_Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ConnectivityManager connMgr;
    /**
     * Language list whose position, 0 to 15, is what the "Language" int holds; its listener maps
     * each position to a two-letter code.
     */
    private ListPreference Change_Language_settings;
    /**
     * Display names for the language summary, indexed by the same stored position as the list.
     */
    private String[] language_array;
    private static final String LOG_TAG = "Setting_Fragment";
    /**
     * Default shared preferences of the host activity. All reads and the language writes go here,
     * and onResume registers this fragment on it.
     */
    public SharedPreferences preferences_;

    /**
     * Position in the language list read from "Language" (default 3, the English row); onCreate
     * and the dialog both refresh it before use.
     */
    private int Lang_Change;

    /**
     * Menu handed to onCreateOptionsMenu, kept so items can be looked up after inflation.
     */
    private Menu menu;
    private MenuItem settingsItem;
    /**
     * Static, so it holds the bar fetched by the most recent onResume of any instance, not only
     * this one.
     */
    public static ActionBar mActionBar;

    private ListPreference font;
    private ListPreference fontsize;
    private String font_type;
    /**
     * Stored font-size text read in onCreate and compared against the localized size names.
     */
    private String font_size;

    private ListPreference themecolor;
    /**
     * Theme name read from the "Theme" key, default "Default".
     */
    private String theme;

    /**
     * Switch widgets, assigned only on the newer layout (isBelow13 false); they stay null on the
     * older one.
     */
    public SwitchPreference show_line_numbers;
    public SwitchPreference word_wrap,file_auto_save;
    public SwitchPreference letting_screen_turn_off;

    /**
     * Checkbox widgets, assigned only on the older layout (isBelow13 true); they stay null on the
     * newer one.
     */
    public CheckBoxPreference file_auto_save_ch;
    public CheckBoxPreference show_line_numbers_ch;
    public CheckBoxPreference word_wrap_ch;
    public CheckBoxPreference letting_screen_turn_off_ch;

    /**
     * Set true in onCreate only for SDK 13 and below. Every summary and checked-state update
     * branches on it to pick the _ch fields or the switch fields.
     */
    public boolean isBelow13 = false;

    /**
     * One editor from preferences_, shared by the font, font-size and auto-save listeners; each of
     * them commits right after its put.
     */
    private SharedPreferences.Editor editor;
    private SharedPreference notepad_sharedPreference;

    /**
     * Root screen and category, looked up only on the older layout so the category can be removed
     * from it.
     */
    private PreferenceScreen preferenceScreen;
    private PreferenceCategory setting_pref;

    /**
     * Order matters here. The XML must be loaded before the findPreference lookups, which search
     * the loaded hierarchy, and preferences_ and editor must exist before any listener below can
     * run.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the app-wide Settings values from the fragment's preference store before any
        // widget is bound; onResume and every change callback repeat this.
        Settings.updateFromPreferences(getPreferenceManager().getSharedPreferences());
        preferences_ = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences_.edit();
        notepad_sharedPreference = SharedPreference.getInstance(getActivity());

        // API 13 (HONEYCOMB_MR2) and below get the checkbox layout, newer levels get the switch
        // layout; both are looked up by the same keys.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            addPreferencesFromResource(R.xml.preferences_13);

            file_auto_save_ch = (CheckBoxPreference) findPreference("file_auto_save");
            show_line_numbers_ch = (CheckBoxPreference) findPreference("show_line_numbers");

            preferenceScreen = (PreferenceScreen) findPreference("preferences");
            setting_pref = (PreferenceCategory) findPreference("setting_pref");

            letting_screen_turn_off_ch = (CheckBoxPreference) findPreference("letting_screen_turn_off");
            word_wrap_ch = (CheckBoxPreference) findPreference("word_wrap");

            // Drops setting_pref from the root on the older layout. Setting isBelow13 here routes
            // all later summary updates to the _ch fields.
            preferenceScreen.removePreference(setting_pref);
            isBelow13 = true;
        } else {
            addPreferencesFromResource(R.xml.preferences);

            file_auto_save = (SwitchPreference) findPreference("file_auto_save");
            show_line_numbers = (SwitchPreference) findPreference("show_line_numbers");

            letting_screen_turn_off = (SwitchPreference) findPreference("letting_screen_turn_off");
            word_wrap = (SwitchPreference) findPreference("word_wrap");
        }

        // Lets onCreateOptionsMenu run so the shared main menu can be trimmed for this screen.
        setHasOptionsMenu(true);

        // The font list's key is "font", the same key its listener writes a font name to.
        font = (ListPreference) findPreference("font");
        font.setOnPreferenceChangeListener
                (new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange
                            (Preference preference, Object newValue)
                    {
                        // newValue is the entry value of the chosen row, as a string.
                        String newValueStr = (String) newValue;
                        font.setSummary(newValueStr);
                        // The chosen row is found by value and set on the widget by hand, because
                        // the listener returns false and the framework will not apply it.
                        int idx = font.findIndexOfValue(newValueStr);
                        font.setValueIndex(idx);

                        // Row 0 stores "Monospace", row 1 stores "Serif", and any other row, for
                        // example 2, stores "Sans Serif".
                        if (idx == 0) {
                            editor.putString("font", "Monospace");
                        } else if (idx == 1) {
                            editor.putString("font", "Serif");
                        } else {
                            editor.putString("font", "Sans Serif");
                        }
                        // commit() writes synchronously. Returning false then keeps the framework
                        // from storing newValue over the name just written.
                        editor.commit();
                        return false;
                    }
                });

        // notification_vibrate may be absent from the loaded layout, hence the null check; its
        // listener accepts every change as is.
        Preference pref = findPreference("notification_vibrate");
        if (pref != null) {
            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    return true;
                }
            });
        }

        // Preselects the size row from the stored text. Any exception during the lookup is
        // swallowed and leaves the list as loaded.
        try {
            fontsize = (ListPreference) findPreference("fontsize");

            // The default "Medium" is a literal, while the branches compare against resource
            // strings of the current locale, the same strings the listener below stores.
            font_size = preferences_.getString("fontsize", "Medium");

            // Maps the stored size to rows 0 to 4 in the order Extra_Small, Small, Medium, Large,
            // Huge, and shows it as the summary. Text matching none of them leaves value and
            // summary unchanged.
            if (font_size.equals(getResources().getString(R.string.Extra_Small))) {
                fontsize.setValueIndex(0);
                fontsize.setSummary(font_size);
            } else if (font_size.equals(getResources().getString(R.string.Small))) {
                fontsize.setValueIndex(1);
                fontsize.setSummary(font_size);
            } else if (font_size.equals(getResources().getString(R.string.Medium))) {
                fontsize.setValueIndex(2);
                fontsize.setSummary(font_size);
            } else if (font_size.equals(getResources().getString(R.string.Large))) {
                fontsize.setValueIndex(3);
                fontsize.setSummary(font_size);
            } else if (font_size.equals(getResources().getString(R.string.Huge))) {
                fontsize.setValueIndex(4);
                fontsize.setSummary(font_size);
            }
        } catch (Exception ex) {
        }

        fontsize.setOnPreferenceChangeListener
                (new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange
                            (Preference preference, Object newValue) {
                        String newValueStr = (String) newValue;
                        fontsize.setSummary(newValueStr);
                        int idx = fontsize.findIndexOfValue(newValueStr);
                        fontsize.setValueIndex(idx);

                        // Stores the current locale's name for rows 0 to 4; for example row 3
                        // stores the Large string. An index outside 0 to 4 puts nothing, so the
                        // commit below writes no size.
                        if (idx == 0) {
                            editor.putString("fontsize", getResources().getString(R.string.Extra_Small));
                        } else if (idx == 1) {
                            editor.putString("fontsize", getResources().getString(R.string.Small));
                        } else if (idx == 2) {
                            editor.putString("fontsize", getResources().getString(R.string.Medium));
                        } else if (idx == 3) {
                            editor.putString("fontsize", getResources().getString(R.string.Large));
                        } else if (idx == 4) {
                            editor.putString("fontsize", getResources().getString(R.string.Huge));
                        }
                        editor.commit();
                        // false keeps the framework from saving newValue, so only the localized
                        // name committed above is stored by this listener.
                        return false;
                    }
                });

        try {
            // The widget's key is "themecolor", but the chosen theme is read from and written to
            // the separate "Theme" key.
            themecolor = (ListPreference) findPreference("themecolor");
            theme = preferences_.getString("Theme", "Default");
            // Eight names map to rows 0 to 7 in order; for example "Dusk" selects row 2. Any other
            // stored name leaves the list and summary as loaded.
            if (theme.equals("Default")) {
                themecolor.setValueIndex(0);
                themecolor.setSummary(theme);
            } else if (theme.equals("Midnight")) {
                themecolor.setValueIndex(1);
                themecolor.setSummary(theme);
            } else if (theme.equals("Dusk")) {
                themecolor.setValueIndex(2);
                themecolor.setSummary(theme);
            } else if (theme.equals("Sunset")) {
                themecolor.setValueIndex(3);
                themecolor.setSummary(theme);
            } else if (theme.equals("Purple Dark")) {
                themecolor.setValueIndex(4);
                themecolor.setSummary(theme);
            } else if (theme.equals("Brown Dark")) {
                themecolor.setValueIndex(5);
                themecolor.setSummary(theme);
            } else if (theme.equals("Magenta Dark")) {
                themecolor.setValueIndex(6);
                themecolor.setSummary(theme);
            } else if (theme.equals("Navy Blue")) {
                themecolor.setValueIndex(7);
                themecolor.setSummary(theme);
            }
        } catch (Exception ex) {
        }

        themecolor.setOnPreferenceChangeListener
                (new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange
                            (Preference preference, Object newValue) {
                        // Builds its own editor from the default preferences of getContext(), the
                        // same store preferences_ comes from, rather than using the shared field
                        // editor.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        String newValueStr = (String) newValue;

                        themecolor.setSummary(newValueStr);
                        int idx = themecolor.findIndexOfValue(newValueStr);
                        themecolor.setValueIndex(idx);

                        // Rows 0 to 7 store the names in the same order the startup mapping reads
                        // them, so a stored theme reselects its own row. Any other index stores
                        // "Default".
                        if (idx == 0) {
                            editor.putString("Theme", "Default");
                        } else if (idx == 1) {
                            editor.putString("Theme", "Midnight");
                        } else if (idx == 2) {
                            editor.putString("Theme", "Dusk");
                        } else if (idx == 3) {
                            editor.putString("Theme", "Sunset");
                        } else if (idx == 4) {
                            editor.putString("Theme", "Purple Dark");
                        } else if (idx == 5) {
                            editor.putString("Theme", "Brown Dark");
                        } else if (idx == 6) {
                            editor.putString("Theme", "Magenta Dark");
                        } else if (idx == 7) {
                            editor.putString("Theme", "Navy Blue");
                        } else {
                            editor.putString("Theme", "Default");
                        }
                        editor.commit();
                        // false stops the framework from also storing newValue under "themecolor";
                        // only "Theme" is written by this listener.
                        return false;
                    }
                });

        // Restores the language list from the stored position. An out-of-range position makes
        // setValueIndex or the array lookup throw, and the catch leaves the list as loaded.
        try {
            Change_Language_settings = (ListPreference) findPreference("Change_Language_settings");
            // Default 3 is the row the listener below maps to "en".
            Lang_Change = preferences_.getInt("Language", 3);
            language_array = getResources().getStringArray(R.array.language_array);
            Change_Language_settings.setValueIndex(Lang_Change);
            Change_Language_settings.setSummary(language_array[Lang_Change]);
        } catch (Exception ex) {
        }

        Change_Language_settings.setOnPreferenceChangeListener
                (new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange
                            (Preference preference, Object newValue) {
                        // The summary shows the raw entry value, while onCreate shows the matching
                        // name from language_array.
                        String newValueStr = (String) newValue;
                        Change_Language_settings.setSummary(newValueStr);
                        int idx = Change_Language_settings.findIndexOfValue(newValueStr);
                        Change_Language_settings.setValueIndex(idx);

                        // Rows map to codes as 0 ar, 1 zh, 2 nl, 3 en, 4 fr, 5 de, 6 hi, 7 he, 8
                        // it, 9 ja, 10 ko, 11 pt, 12 ru, 13 es, 14 th, 15 sv; any other index
                        // changes only the summary and the widget.
                        if (idx == 0) {
                            // Each branch commits the position under "Language", calls
                            // language_chnages_method to switch locale and restart, then commits
                            // the code under "language". For example row 4 stores 4, switches to
                            // "fr" and stores "fr". If this fragment is still registered, the
                            // "language" write also reaches onSharedPreferenceChanged, which calls
                            // setLocale.
                            preferences_
                                    .edit()
                                    .putInt("Language", 0)
                                    .commit();
                            language_chnages_method("ar");
                            preferences_
                                    .edit()
                                    .putString("language", "ar")
                                    .commit();
                        } else if (idx == 1) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 1)
                                    .commit();
                            language_chnages_method("zh");
                            preferences_
                                    .edit()
                                    .putString("language", "zh")
                                    .commit();
                        } else if (idx == 2) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 2)
                                    .commit();
                            language_chnages_method("nl");
                            preferences_
                                    .edit()
                                    .putString("language", "nl")
                                    .commit();
                        } else if (idx == 3) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 3)
                                    .commit();
                            language_chnages_method("en");
                            preferences_
                                    .edit()
                                    .putString("language", "en")
                                    .commit();
                        } else if (idx == 4) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 4)
                                    .commit();
                            language_chnages_method("fr");
                            preferences_
                                    .edit()
                                    .putString("language", "fr")
                                    .commit();
                        } else if (idx == 5) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 5)
                                    .commit();
                            language_chnages_method("de");
                            preferences_
                                    .edit()
                                    .putString("language", "de")
                                    .commit();
                        } else if (idx == 6) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 6)
                                    .commit();
                            language_chnages_method("hi");
                            preferences_
                                    .edit()
                                    .putString("language", "hi")
                                    .commit();
                        } else if (idx == 7) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 7)
                                    .commit();
                            language_chnages_method("he");
                            preferences_
                                    .edit()
                                    .putString("language", "he")
                                    .commit();
                        } else if (idx == 8) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 8)
                                    .commit();
                            language_chnages_method("it");
                            preferences_
                                    .edit()
                                    .putString("language", "it")
                                    .commit();
                        } else if (idx == 9) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 9)
                                    .commit();
                            language_chnages_method("ja");
                            preferences_
                                    .edit()
                                    .putString("language", "ja")
                                    .commit();
                        } else if (idx == 10) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 10)
                                    .commit();
                            language_chnages_method("ko");
                            preferences_
                                    .edit()
                                    .putString("language", "ko")
                                    .commit();
                        } else if (idx == 11) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 11)
                                    .commit();
                            language_chnages_method("pt");
                            preferences_
                                    .edit()
                                    .putString("language", "pt")
                                    .commit();
                        } else if (idx == 12) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 12)
                                    .commit();
                            language_chnages_method("ru");
                            preferences_
                                    .edit()
                                    .putString("language", "ru")
                                    .commit();
                        } else if (idx == 13) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 13)
                                    .commit();
                            language_chnages_method("es");
                            preferences_
                                    .edit()
                                    .putString("language", "es")
                                    .commit();
                        } else if (idx == 14) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 14)
                                    .commit();
                            language_chnages_method("th");
                            preferences_
                                    .edit()
                                    .putString("language", "th")
                                    .commit();
                        } else if (idx == 15) {
                            preferences_
                                    .edit()
                                    .putInt("Language", 15)
                                    .commit();
                            language_chnages_method("sv");
                            preferences_
                                    .edit()
                                    .putString("language", "sv")
                                    .commit();
                        }
                        // false means the framework does not store newValue under the widget's own
                        // key; the widget shows the change only through setValueIndex above.
                        return false;
                    }
                });

        connMgr =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    protected void showPreferences() {

    }


    /**
     * The checked item is the one whose language is at the list position stored under "Language",
     * with the list's default of 3 (English). Tapping an item dismisses the dialog and then applies
     * that choice, storing the list's position and code for it, as the list does. The Cancel
     * listener does nothing beyond the dismiss the dialog already performs.
     */
    protected void openDialog_for_Change_Labguage() {
        try {
            // Sixteen labels in an order different from the settings list. Items 14 and 15, the
            // two Chinese labels, both lead to "zh".
            final CharSequence[] radio_list = {getString(R.string.lang_Arabic),
                    getString(R.string.lang_English),
                    getString(R.string.lang_Hindi),
                    getString(R.string.lang_German),
                    getString(R.string.lang_Spanish),
                    getString(R.string.lang_French),
                    getString(R.string.lang_Hebrew),
                    getString(R.string.lang_Italian),
                    getString(R.string.lang_Japanese),
                    getString(R.string.lang_Korean),
                    getString(R.string.lang_Dutch),
                    getString(R.string.lang_Portuguese),
                    getString(R.string.lang_Russian),
                    getString(R.string.lang_Thai),
                    getString(R.string.lang_Chinese_Simplified),
                    getString(R.string.lang_Chinese_Traditional)};

            // The dialog carries the launcher icon and a localized title; nothing is shown until
            // alert.show() at the end.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.mipmap.ic_launcher_new);
            builder.setTitle(getString(R.string.Select_lang));
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }

            };

            builder.setNegativeButton(getResources().getString(R.string.Cancel), listener);
            // The dialog item for each position of the settings list; Swedish has none.
            final int[] item_of_list_position = {0, 14, 10, 1, 5, 3, 2, 6, 7, 8, 9, 11, 12, 4, 13, -1};
            // Reads the stored list position again, then converts it through the table. For
            // example stored 6 (Hindi) checks dialog item 2, and stored 15 gives -1, which checks
            // no item. A stored value outside 0 to 15 throws here; the outer catch logs it and no
            // dialog is shown.
            Lang_Change = preferences_.getInt("Language", 3);
            builder.setSingleChoiceItems(radio_list, item_of_list_position[Lang_Change], new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Dismisses first, since the chosen branch goes on to finish the
                            // activity.
                            dialog.dismiss();

                            // Each item stores the list position of its language, not its own
                            // index. For example item 3 (German) stores 5 and "de", item 10
                            // (Dutch) stores 2 and "nl", so the settings list and the dialog agree
                            // on the next open.
                            if (i == 0) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 0)
                                        .commit();
                                language_chnages_method("ar");
                                preferences_
                                        .edit()
                                        .putString("language", "ar")
                                        .commit();
                            } else if (i == 1) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 3)
                                        .commit();
                                language_chnages_method("en");
                                preferences_
                                        .edit()
                                        .putString("language", "en")
                                        .commit();
                            } else if (i == 2) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 6)
                                        .commit();
                                language_chnages_method("hi");
                                preferences_
                                        .edit()
                                        .putString("language", "hi")
                                        .commit();
                            } else if (i == 3) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 5)
                                        .commit();
                                language_chnages_method("de");
                                preferences_
                                        .edit()
                                        .putString("language", "de")
                                        .commit();
                            } else if (i == 4) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 13)
                                        .commit();
                                language_chnages_method("es");
                                preferences_
                                        .edit()
                                        .putString("language", "es")
                                        .commit();
                            } else if (i == 5) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 4)
                                        .commit();
                                language_chnages_method("fr");
                                preferences_
                                        .edit()
                                        .putString("language", "fr")
                                        .commit();
                            } else if (i == 6) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 7)
                                        .commit();
                                language_chnages_method("he");
                                preferences_
                                        .edit()
                                        .putString("language", "he")
                                        .commit();
                            } else if (i == 7) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 8)
                                        .commit();
                                language_chnages_method("it");
                                preferences_
                                        .edit()
                                        .putString("language", "it")
                                        .commit();
                            } else if (i == 8) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 9)
                                        .commit();
                                language_chnages_method("ja");
                                preferences_
                                        .edit()
                                        .putString("language", "ja")
                                        .commit();
                            } else if (i == 9) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 10)
                                        .commit();
                                language_chnages_method("ko");
                                preferences_
                                        .edit()
                                        .putString("language", "ko")
                                        .commit();
                            } else if (i == 10) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 2)
                                        .commit();
                                language_chnages_method("nl");
                                preferences_
                                        .edit()
                                        .putString("language", "nl")
                                        .commit();
                            } else if (i == 11) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 11)
                                        .commit();
                                language_chnages_method("pt");
                                preferences_
                                        .edit()
                                        .putString("language", "pt")
                                        .commit();
                            } else if (i == 12) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 12)
                                        .commit();
                                language_chnages_method("ru");
                                preferences_
                                        .edit()
                                        .putString("language", "ru")
                                        .commit();
                            } else if (i == 13) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 14)
                                        .commit();
                                language_chnages_method("th");
                                preferences_
                                        .edit()
                                        .putString("language", "th")
                                        .commit();
                            } else if (i == 14) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 1)
                                        .commit();
                                language_chnages_method("zh");
                                preferences_
                                        .edit()
                                        .putString("language", "zh")
                                        .commit();
                            } else if (i == 15) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 1)
                                        .commit();
                                language_chnages_method("zh");
                                preferences_
                                        .edit()
                                        .putString("language", "zh")
                                        .commit();
                            } else if (i == 16) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 16)
                                        .commit();
                                language_chnages_method("sv-SE");
                                preferences_
                                        .edit()
                                        .putString("language", "sv-SE")
                                        .commit();
                            } else if (i == 17) {
                                preferences_
                                        .edit()
                                        .putInt("Language", 17)
                                        .commit();
                                language_chnages_method("zh-rTW");
                                preferences_
                                        .edit()
                                        .putString("language", "zh-rTW")
                                        .commit();
                            }
                        }
                    }
            );

            // Built only after every part is set, so a failure above skips showing the dialog.
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            // Any failure while building or showing the dialog is only logged.
            android.util.Log.e("Error playing file:- ", "" + ex.toString());
        }
    }

    /**
     * Applies lang to the process default locale and the activity's resources, then replaces the
     * whole task with a fresh MainActivity so screens are rebuilt under the new configuration. Any
     * exception is caught and logged.
     */
    private void language_chnages_method(final String lang) {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            android.util.Log.e("Width:- ", "" + width);
            android.util.Log.e("height:- ", "" + height);

            // Raised on the shared ConstantData before the switch and restart; this method never
            // resets it.
            ConstantData.language_change_flag = true;
            Log.i("Default Locale: ", lang);
            // new Locale takes lang as the language part, for example "fr"; Locale.setDefault
            // changes the default for the whole process, not just this screen.
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            // A fresh Configuration carrying only the locale is applied to the activity's
            // resources together with their current display metrics.
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration
                    (config,
                            getActivity().getResources().getDisplayMetrics()
                    );

            // finish() and then startActivity with CLEAR_TASK and NEW_TASK remove every activity
            // in the task and start MainActivity as its new root. The zero transitions and
            // NO_ANIMATION keep the switch from animating.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);

            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            getActivity().overridePendingTransition(0, 0);


        } catch (Exception ex) {
            // Failures in the locale switch or restart are logged here; nothing is rethrown.
            android.util.Log.e("DeviceID:- Error", ex.toString());
        }
    }

    /**
     * Clears whatever menu is present, inflates R.menu.main through the activity, then hides the
     * search and home items. Both items must exist in that menu, since findItem returns null
     * otherwise and setVisible would throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;

        settingsItem = menu.findItem(R.id.action_home);

        MenuItem action_Search = this.menu.findItem(R.id.action_Search);
        action_Search.setVisible(false);

        settingsItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Requires the host to be an AppCompatActivity, or the cast throws; getSupportActionBar
     * returns null when the activity has no support action bar.
     */
    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Runs on every return to the screen. It titles the bar, reloads Settings, registers for
     * changes until onPause, and refreshes the line-number and auto-save widgets from stored
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Stores the bar in the static mActionBar before setting the settings title on it.
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.action_settings));
        Settings.updateFromPreferences(getPreferenceManager().getSharedPreferences());
        // Pairs with the unregister in onPause, so change callbacks arrive only while the screen
        // is resumed.
        preferences_.registerOnSharedPreferenceChangeListener(this);
        // The line-number summary follows "show_line_numbers", the key that Settings reads.
        if (preferences_.getBoolean("show_line_numbers", true)) {
            if (isBelow13) {
                show_line_numbers_ch.setSummary("Enabled");
            } else {
                show_line_numbers.setSummary("Enabled");
            }
        } else {
            if (isBelow13) {
                show_line_numbers_ch.setSummary("Disabled");
            } else {
                show_line_numbers.setSummary("Disabled");
            }
        }

        // Sets the auto-save widget's checked state and summary from "File_Auto_Save" before its
        // listener is attached.
        display_flag_file_auto_save();

        // A new listener is attached on each resume, replacing the previous one; the null checks
        // skip it when the layout lacks the widget.
        if (isBelow13) {
            if (file_auto_save_ch != null) {
                file_auto_save_ch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Mirrors the toggle under "File_Auto_Save", a key separate from the
                        // widget's own "file_auto_save"; any failure while writing is swallowed.
                        boolean bvalue = (Boolean) newValue;
                        try {
                            if (bvalue) {
                                editor.putBoolean("File_Auto_Save", true);
                                editor.commit();
                            } else {
                                editor.putBoolean("File_Auto_Save", false);
                                editor.commit();
                            }
                        } catch (Exception ex) {
                        }

                        display_flag_file_auto_save();
                        // true lets the framework also store the new state under "file_auto_save",
                        // so both keys end up holding it.
                        return true;
                    }
                });
            }

        } else if (file_auto_save != null) {
            // Same mirroring as the checkbox listener above, for the switch widget of the newer
            // layout.
            file_auto_save.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean bvalue = (Boolean) newValue;
                    try {
                        if (bvalue) {
                            editor.putBoolean("File_Auto_Save", true);
                            editor.commit();
                        } else {
                            editor.putBoolean("File_Auto_Save", false);
                            editor.commit();
                        }
                    } catch (Exception ex) {
                    }

                    display_flag_file_auto_save();
                    // true again lets the framework store the switch's own key as well as the
                    // mirror.
                    return true;
                }
            });
        }

    }

    /**
     * Drives both summary and checked state from "File_Auto_Save" (default false), not from the
     * widget's own key. For example, with "File_Auto_Save" true the widget shows checked and
     * "Enabled". The widget that isBelow13 selects must be non-null; this runs from onResume, both
     * auto-save listeners and every change callback.
     */
    public void display_flag_file_auto_save() {
        if (preferences_.getBoolean("File_Auto_Save", false)) {
            if (isBelow13) {
                file_auto_save_ch.setSummary("Enabled");
                file_auto_save_ch.setChecked(true);

            } else {
                file_auto_save.setSummary("Enabled");
                file_auto_save.setChecked(true);
            }
        } else {
            if (isBelow13) {
                file_auto_save_ch.setSummary("Disabled");
                file_auto_save_ch.setChecked(false);

            } else {
                file_auto_save.setSummary("Disabled");
                file_auto_save.setChecked(false);
            }
        }
    }

    /**
     * Unregisters from the default preferences, the same store preferences_ was taken from, so
     * callbacks stop while the screen is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).
                unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Runs for each key changed while registered, including writes this fragment makes itself,
     * such as the language code and the auto-save mirror.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // App settings and Settings are reloaded before any key-specific work, whatever key
        // changed.
        TEApplication.instance.readSettings();
        Settings.updateFromPreferences(prefs);

        // Creates the shared SharedPreference instance on ConstantData on first need, ahead of the
        // SharedPreference calls below.
        if (ConstantData.notepad_sharedPreference == null) {
            ConstantData.notepad_sharedPreference = SharedPreference.getInstance(getActivity());
        }
        // Only the "language" code key, not the "Language" position, reapplies the locale here,
        // and without a restart.
        if ("language".equals(key)) {
            setLocale(prefs.getString("language", "en"));
        }

        // Refreshed on every change, whichever key fired, with a default of true.
        Settings.SHOW_LINE_NUMBERS = prefs.getBoolean("show_line_numbers", true);

        // The summary follows the new value; the widget that isBelow13 selects must be non-null.
        if (key.equals("show_line_numbers")) {
            if (prefs.getBoolean("show_line_numbers", true)) {
                if (isBelow13) {
                    show_line_numbers_ch.setSummary("Enabled");
                } else {
                    show_line_numbers.setSummary("Enabled");
                }
            } else {
                if (isBelow13) {
                    show_line_numbers_ch.setSummary("Disabled");
                } else {
                    show_line_numbers.setSummary("Disabled");
                }
            }

        } else if (key.equals("letting_screen_turn_off")) {
            // Default off. When on, it shows "Enabled", mirrors true to "screen_turn_off" through
            // SharedPreference and calls ConstantData.startWakeLock_alarm with the activity; when
            // off it mirrors false and calls stopWakeLock_alarm.
            if (prefs.getBoolean("letting_screen_turn_off", false)) {

                if (isBelow13) {
                    letting_screen_turn_off_ch.setSummary("Enabled");
                } else {
                    letting_screen_turn_off.setSummary("Enabled");
                }
                SharedPreference.putBoolean("screen_turn_off", true);
                ConstantData.startWakeLock_alarm(getActivity());
            } else {
                if (isBelow13) {
                    letting_screen_turn_off_ch.setSummary("Disabled");
                } else {
                    letting_screen_turn_off.setSummary("Disabled");
                }
                SharedPreference.putBoolean("screen_turn_off", false);
                ConstantData.stopWakeLock_alarm();
            }

        } else if (key.equals("word_wrap")) {
            // Default off. The summary follows the value, and the value is mirrored under
            // "word_wrap" through SharedPreference.
            if (prefs.getBoolean("word_wrap", false)) {

                if (isBelow13) {
                    word_wrap_ch.setSummary("Enabled");
                } else {
                    word_wrap.setSummary("Enabled");
                }
                SharedPreference.putBoolean("word_wrap", true);
            } else {
                if (isBelow13) {
                    word_wrap_ch.setSummary("Disabled");
                } else {
                    word_wrap.setSummary("Disabled");
                }
                SharedPreference.putBoolean("word_wrap", false);
            }
        }
        // Refreshed after every key, so the auto-save widget is re-synced with "File_Auto_Save"
        // even when a different key changed.
        display_flag_file_auto_save();
    }

    /**
     * Changes the process default locale and the activity's resources to lang without restarting.
     * It passes null metrics where language_chnages_method passes the current ones.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, null);
    }

    /**
     * Only delegates to the superclass; the preference listener was already removed in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
