/*
 * Opens the editor the way the app does, by building EditorActivity from the intent the main
 * screen started, then checks loading, saving, naming, favourites and settings. editorStartedBy
 * and openListed return an ActivityController, so tests can pause and resume the editor around
 * changes made on the main screen. menu and saveAs drive the options menu and the name dialog.
 * Recent and favourite entries are read back from preferences as comma-terminated paths.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlevan.texteditor.notepad.Data.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.Arrays;

/** The editor opened from device storage, saving, favourites and settings. */
public class EditorTest extends AppTest {

    /** Builds the editor from the intent the main screen started last. */
    private ActivityController<EditorActivity> editorStartedBy(MainActivity main) {
        ActivityController<EditorActivity> editor =
                Robolectric.buildActivity(EditorActivity.class, nextStarted(main)).setup();
        idle();
        return editor;
    }

    private ActivityController<EditorActivity> openListed(MainActivity main, String name) {
        tapRow((ListView) main.findViewById(R.id.lstFiles), name);
        return editorStartedBy(main);
    }

    private static EditText text(EditorActivity editor) {
        return editor.findViewById(R.id.edt_editor);
    }

    private static void menu(EditorActivity editor, int itemId) {
        editor.onOptionsItemSelected(new RoboMenuItem(itemId));
        // idle lets the toasts and dialogs posted by the handler appear before the caller asserts.
        idle();
    }

    /** Saves a new file under the name typed into the name dialog. */
    private static void saveAs(EditorActivity editor, String name) {
        menu(editor, R.id.action_save);
        // Only a file that has no name yet gets this dialog on save.
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.edtRename)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void openedFileIsShownEditedSavedAndRecorded() throws Exception {
        // The non-ASCII characters check that reading and writing keep the text's encoding.
        File file = write(new File(root, "notes.txt"), "héllo ✓");
        MainActivity main = startMain();
        EditorActivity editor = openListed(main, "notes.txt").get();
        assertEquals("notes.txt", editor.getTitle().toString());
        assertEquals("héllo ✓", text(editor).getText().toString());
        // Opening the file alone records it in recents.
        assertEquals(file.getPath() + ",", pref(ConstantData.RECENTS_FILES));

        text(editor).setText("changed\nline 2");
        menu(editor, R.id.action_save);
        assertEquals("changed\nline 2", read(file));
        assertEquals(app.getString(R.string.File_Saved), latestToast());
    }

    @Test
    public void newFileIsNamedOnFirstSaveWithBlankAndExistingNamesRefused() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.fab_New_file).performClick();
        EditorActivity editor = editorStartedBy(main).get();
        assertEquals(app.getString(R.string.New_File), editor.getTitle().toString());
        text(editor).setText("first");

        // A name of only spaces counts as blank, and nothing is written to root.
        saveAs(editor, "  ");
        assertEquals(app.getString(R.string.NameCantbeBlank), latestToast());
        assertEquals(0, root.list().length);

        saveAs(editor, "todo");
        File file = new File(root, "todo.txt");
        assertEquals("first", read(file));
        assertEquals("todo.txt", editor.getTitle().toString());
        assertEquals(file.getPath() + ",", pref(ConstantData.RECENTS_FILES));
        // From now on Save writes to the named file without asking.
        text(editor).setText("second");
        menu(editor, R.id.action_save);
        // No new dialog opened; the latest one is the name dialog, already dismissed.
        assertFalse(latestDialog().isShowing());
        assertEquals("second", read(file));

        // A name that already has its extension gets none added, and an existing file is kept.
        main.findViewById(R.id.fab_New_file).performClick();
        EditorActivity other = editorStartedBy(main).get();
        text(other).setText("other");
        saveAs(other, "todo.txt");
        assertEquals(app.getString(R.string.File_Already_Exists), latestToast());
        assertEquals("second", read(file));
        // Root still holds one file, and it keeps the first editor's text.
        assertEquals(Arrays.asList("todo.txt"), Arrays.asList(root.list()));
    }

    @Test
    public void favouriteIsAddedOnceAndListed() throws Exception {
        File file = write(new File(root, "fav.txt"), "f");
        MainActivity main = startMain();
        EditorActivity editor = openListed(main, "fav.txt").get();
        menu(editor, R.id.action_add_favourite);
        assertEquals(app.getString(R.string.Added_to_favourites), latestToast());
        // The second add is refused, so FAV_FILES holds the path only once.
        menu(editor, R.id.action_add_favourite);
        assertEquals(app.getString(R.string.Already_in_favourites), latestToast());
        assertEquals(file.getPath() + ",", pref(ConstantData.FAV_FILES));

        openDrawerItem(main, R.id.menu_fav_files);
        // The favourites screen also uses lst_recents as its list.
        assertEquals(Arrays.asList("fav.txt"), rows((ListView) main.findViewById(R.id.lst_recents)));
    }

    /** Taps a row of the settings list; a list row's dialog then picks the entry. */
    private static void setting(ListView settings, int row, String entry) {
        // The view argument is null; only the position matters for the click.
        settings.performItemClick(null, row, 0);
        idle();
        if (entry != null) {
            ListView entries = ((AlertDialog) latestDialog()).getListView();
            int position = 0;
            // entry must be one of the dialog's items, because the loop has no other stop.
            while (!entries.getAdapter().getItem(position).toString().equals(entry)) {
                position++;
            }
            entries.performItemClick(null, position, 0);
            idle();
        }
    }

    @Test
    public void editorFollowsSettingsChangedOnSettingsScreenIncludingAutoSave() throws Exception {
        File file = write(new File(root, "long.txt"), "text");
        MainActivity main = startMain();
        ActivityController<EditorActivity> controller = openListed(main, "long.txt");
        EditorActivity editor = controller.get();
        assertEquals(Typeface.MONOSPACE, text(editor).getTypeface());
        assertTrue(text(editor).isHorizontallyScrollable());
        TextView lineNumbers = editor.findViewById(R.id.txt_line_numbers);
        assertEquals(View.VISIBLE, lineNumbers.getVisibility());
        // The editor is paused while the settings change, as when the user leaves it; resuming
        // later makes it apply them.
        controller.pause();

        openDrawerItem(main, R.id.menu_settings);
        ListView settings = (ListView) shown(main).getView();
        setting(settings, 0, "Serif");
        setting(settings, 1, app.getString(R.string.Huge));
        setting(settings, 2, "Midnight");
        // Rows without a list dialog toggle on tap: rows 4 and 5 together hide the line numbers
        // and stop horizontal scrolling, and row 6 turns auto save on.
        setting(settings, 4, null);
        setting(settings, 5, null);
        setting(settings, 6, null);

        controller.resume();
        idle();
        assertEquals(Typeface.SERIF, text(editor).getTypeface());
        // Huge is 24 sp, which is converted to pixels with the editor's display metrics before
        // comparing.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                editor.getResources().getDisplayMetrics()), text(editor).getTextSize(), 0.01f);
        // Midnight sets the scroll view's background and the text color together.
        assertEquals(0xFF121212,
                ((ColorDrawable) editor.findViewById(R.id.scroll_editor).getBackground()).getColor());
        assertEquals(0xFFE0E0E0, text(editor).getCurrentTextColor());
        assertEquals(View.GONE, lineNumbers.getVisibility());
        assertFalse(text(editor).isHorizontallyScrollable());

        // Auto save on: leaving the editor writes the unsaved edit.
        text(editor).setText("auto");
        // Pausing alone writes the edit; the save menu is not used.
        controller.pause();
        assertEquals("auto", read(file));

        // Auto save off: leaving leaves the file as it was.
        setting(settings, 6, null);
        controller.resume();
        text(editor).setText("not saved");
        // Back followed by pause still leaves the file unchanged.
        editor.onBackPressed();
        controller.pause();
        assertEquals("auto", read(file));
    }
}
