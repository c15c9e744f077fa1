/*
 * Opens settings from the drawer, taps preferences by key and checks what lands in the default
 * SharedPreferences, in the app's SharedPreference wrapper and in the static Settings fields. The
 * language tests pick a language, follow the restart that MainActivity asks for and check the new
 * screen and the stored code. Locale's default is changed by these runs, so each language test
 * sets it back to English at its end.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.common.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

/** The settings screen stores each choice under the key the app reads. */
public class SettingsTest extends AppTest {

    /** Taps the settings row of the preference with that key. */
    private static void tapPref(ListView list, String key) {
        // Rows are found by key, not by position, so the order of the screen does not matter; an
        // unknown key fails the test rather than tapping nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Taps the row, then picks the entry at that position in the list dialog. */
    private static void choose(ListView list, String key, int position) {
        tapPref(list, key);
        // Expects the list preference to have opened an AlertDialog as the latest dialog;
        // positions count from 0.
        ListView choices = ((AlertDialog) latestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        idle();
    }

    private boolean flag(String key) {
        // False is the default here, so true can only come from a stored value.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false);
    }

    @Test
    public void listChoicesAndSwitchesAreStoredUnderTheKeysTheEditorReads() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_settings);
        assertTrue(shown(main) instanceof Setting_Fragment);
        ListView list = (ListView) shown(main).getView();

        choose(list, "fontsize", 3);
        // The stored value is compared with the localized string of R.string.Large, not with fixed
        // text.
        assertEquals(app.getString(R.string.Large), pref("fontsize"));
        // The tapped key and the stored key differ: themecolor is stored as Theme, and
        // file_auto_save below is stored as File_Auto_Save.
        choose(list, "themecolor", 1);
        assertEquals("Midnight", pref("Theme"));
        choose(list, "font", 1);
        assertEquals("Serif", pref("font"));

        tapPref(list, "word_wrap");
        assertTrue(flag("word_wrap"));
        // The same switch must read true through the app's SharedPreference wrapper as well.
        assertTrue(SharedPreference.getInstance(app).getBoolean("word_wrap"));
        tapPref(list, "file_auto_save");
        assertTrue(flag("File_Auto_Save"));
        // The line-number summary follows the same key as the switch.
        Preference lineNumbers = ((Setting_Fragment) shown(main)).findPreference("show_line_numbers");
        // Enabled before the tap means the switch starts on; the read below uses true as its
        // default, so only a stored false passes.
        assertEquals("Enabled", lineNumbers.getSummary());
        tapPref(list, "show_line_numbers");
        assertEquals("Disabled", lineNumbers.getSummary());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_line_numbers", true));
        // The test expects the static Settings fields to follow each choice at once, without a
        // restart.
        assertEquals("Serif", Settings.FONT);
        assertEquals("Midnight", Settings.THEME);
        assertTrue(Settings.WORD_WRAP && Settings.AUTO_SAVE && !Settings.SHOW_LINE_NUMBERS);
    }

    @Test
    public void languageChoiceRestartsOnTheSettingsScreenInThatLanguage() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_settings);
        // Position 4 of the language list stores fr, then main finishes and asks for a new
        // MainActivity.
        choose((ListView) shown(main).getView(), "Change_Language_settings", 4);
        assertEquals("fr", pref("language"));
        assertTrue(main.isFinishing());
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restart is built by hand from the recorded intent, as Robolectric does not launch
        // it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertTrue(shown(again) instanceof Setting_Fragment);
        // The restarted app reopens settings with a French title and settings checked in the
        // drawer, and language_change_flag is expected to be cleared after use.
        assertEquals("Paramètres", again.getSupportActionBar().getTitle());
        assertEquals(R.id.menu_settings,
                ((NavigationView) again.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        assertFalse(ConstantData.language_change_flag);
        // Locale.setDefault is JVM-wide, so it is reset to keep later tests in English.
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Opens the language dialog of the settings shown and returns its list. */
    private static ListView languageDialog(MainActivity main) {
        ((Setting_Fragment) shown(main)).openDialog_for_Change_Labguage();
        return ((AlertDialog) latestDialog()).getListView();
    }

    /** Picks the dialog item, then starts the app again as the restart asks. */
    private static MainActivity pickLanguage(MainActivity main, ListView choices, int position) {
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        idle();
        // Each pick restarts main, so callers must use the returned activity in place of the old
        // one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, nextStarted(main)).setup().get();
        idle();
        return again;
    }

    private static String listValue(MainActivity main) {
        // The ListPreference value must match the code that the dialog stored.
        return ((ListPreference) ((Setting_Fragment) shown(main)).findPreference("Change_Language_settings")).getValue();
    }

    @Test
    public void languageDialogAppliesThePickedLanguageAndTheListShowsIt() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_settings);
        ListView choices = languageDialog(main);
        assertEquals(1, choices.getCheckedItemPosition()); // English, as the list shows when unset
        main = pickLanguage(main, choices, 11); // Portuguese
        assertEquals("pt", pref("language"));
        assertEquals("pt", listValue(main));
        // The dialog reopened after the restart checks position 11, the one just picked, so its
        // checked item follows the stored code.
        choices = languageDialog(main);
        assertEquals(11, choices.getCheckedItemPosition());
        main = pickLanguage(main, choices, 14); // Chinese (Simplified)
        assertEquals("zh", pref("language"));
        assertEquals("zh", listValue(main));
        Locale.setDefault(Locale.ENGLISH);
    }
}
