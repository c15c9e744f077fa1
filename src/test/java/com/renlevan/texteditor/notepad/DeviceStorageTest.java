/*
 * Exercises the device storage list on the main screen: opening folders, back and home, new
 * folders, delete, rename, share and the storage permission prompt. Each test writes files under
 * root before startMain, then reads the list back with rows, which here lists files ahead of
 * folders. Recent and favourite lists live in default shared preferences as comma-terminated
 * paths. setLists seeds them and pref reads them after each change. The context menu positions
 * used are 0 for delete, 1 for rename and 2 for share.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Browsing device storage, new folder, delete, rename and share. */
public class DeviceStorageTest extends AppTest {

    private ListView list(MainActivity main) {
        return main.findViewById(R.id.lstFiles);
    }

    /** Types the text into the latest dialog's field and presses OK. */
    private void answer(int fieldId, String text) {
        // The click before this call must have opened an AlertDialog that holds fieldId; idle then
        // lets the OK handler and any list refresh run.
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(fieldId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void setLists(String recent, String favourite) {
        // commit writes synchronously, so both lists are stored before startMain reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("RECENTS_FILES", recent).putString("FAV_FILES", favourite).commit();
    }

    @Test
    public void folderOpensBackGoesToParentAndHomeToRoot() throws Exception {
        write(new File(root, "a.txt"), "a");
        write(new File(root, "Notes/n.txt"), "n");
        write(new File(root, "Notes/Drafts/d.txt"), "d");
        MainActivity main = startMain();
        tapRow(list(main), "Notes");
        tapRow(list(main), "Drafts");
        assertEquals(Arrays.asList("d.txt"), rows(list(main)));

        // The back key as the window hands it over: the activity passes it to the focused view,
        // the fragment's root, whose OnKeyListener opens the parent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // n.txt comes before Drafts because files are listed ahead of folders.
        assertEquals(Arrays.asList("n.txt", "Drafts"), rows(list(main)));
        // Back inside a folder moves up a level instead of closing the activity.
        assertFalse(main.isFinishing());

        tapRow(list(main), "Drafts");
        // Home is handled by the fragment and returns to root from two levels down.
        shown(main).onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        assertEquals(Arrays.asList("a.txt", "Notes"), rows(list(main)));
        // A search then starts in the folder shown, the root.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_Search));
        ((EditText) latestDialog().findViewById(R.id.input_inputText)).setText("a");
        latestDialog().findViewById(R.id.input_create_b).performClick();
        // current_dir carries the folder the search starts in.
        assertEquals(root.getPath(), nextStarted(main).getStringExtra("current_dir"));
    }

    @Test
    public void newFolderIsMadeInTheFolderShownUnlessNameIsEmptyOrTaken() throws Exception {
        new File(root, "Notes/Old").mkdirs();
        MainActivity main = startMain();
        tapRow(list(main), "Notes");
        main.findViewById(R.id.fab_add).performClick();

        main.findViewById(R.id.fab_new_folder).performClick();
        // Empty, existing and new names each give their own toast; only the last creates a folder.
        answer(R.id.filename, "");
        assertEquals(app.getString(R.string.Please_New_Folde), latestToast());

        main.findViewById(R.id.fab_new_folder).performClick();
        answer(R.id.filename, "Old");
        assertEquals(app.getString(R.string.Folder_Exist), latestToast());

        main.findViewById(R.id.fab_new_folder).performClick();
        answer(R.id.filename, "New");
        assertEquals(app.getString(R.string.New_Folder_Created), latestToast());
        assertTrue(new File(root, "Notes/New").isDirectory());
        // The list is refreshed inside Notes, where New now sits beside Old.
        assertEquals(Arrays.asList("New", "Old"), rows(list(main)));
    }

    @Test
    public void deleteRemovesFileAndFolderAndTheFileLeavesRecentAndFavourites() throws Exception {
        File a = write(new File(root, "a.txt"), "a");
        File b = write(new File(root, "b.txt"), "b");
        write(new File(root, "Old/Sub/x.txt"), "x");
        // a.txt is first in recents and last in favourites, so removal is checked at both ends:
        // "a,b," and "b,a," must both become "b,".
        setLists(a + "," + b + ",", b + "," + a + ",");
        MainActivity main = startMain();

        contextItem(shown(main), list(main), "a.txt", 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(b + ",", pref("RECENTS_FILES"));
        assertEquals(b + ",", pref("FAV_FILES"));

        // Deleting a folder also removes everything under it, Sub and x.txt included.
        contextItem(shown(main), list(main), "Old", 0);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(root, "Old").exists());
        assertEquals(Arrays.asList("b.txt"), rows(list(main)));
    }

    @Test
    public void renameKeepsTheExtensionRefusesBlankAndTheListsFollow() throws Exception {
        File plan = write(new File(root, "Notes/plan.txt"), "p");
        write(new File(root, "Notes/keep.txt"), "k");
        File other = new File(root, "other.txt");
        File todo = new File(root, "Notes/todo.txt");
        setLists(other + "," + plan + ",", plan + ",");
        MainActivity main = startMain();
        tapRow(list(main), "Notes");

        contextItem(shown(main), list(main), "plan.txt", 1);
        assertEquals("plan", ((EditText) latestDialog().findViewById(R.id.edtRename)).getText().toString());
        answer(R.id.edtRename, "");
        // A blank name leaves the file where it was.
        assertEquals(app.getString(R.string.NameCantbeBlank), latestToast());
        assertTrue(plan.exists());

        contextItem(shown(main), list(main), "plan.txt", 1);
        answer(R.id.edtRename, "todo");
        assertEquals("p", read(todo));
        assertFalse(plan.exists());
        assertEquals(Arrays.asList("keep.txt", "todo.txt"), rows(list(main)));
        assertEquals(other + "," + todo + ",", pref("RECENTS_FILES"));
        assertEquals(todo + ",", pref("FAV_FILES"));

        // A taken name fails and replaces nothing.
        contextItem(shown(main), list(main), "todo.txt", 1);
        answer(R.id.edtRename, "keep");
        // "keep" becomes keep.txt, which already exists, so the move fails; both files keep their
        // contents and the lists stay as they were.
        assertEquals(app.getString(R.string.Operation_Failed), latestToast());
        assertEquals("k", read(new File(root, "Notes/keep.txt")));
        assertEquals("p", read(todo));
        assertEquals(Arrays.asList("keep.txt", "todo.txt"), rows(list(main)));
        assertEquals(todo + ",", pref("FAV_FILES"));
    }

    @Test
    public void aDeniedStoragePromptIsNotAskedAgainWhenTheScreenResumes() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume, and that path asks for the denied permission once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The prompt's denial resumes the screen.
        controller.pause().resume();
        // assertSame shows that no newer request was made on resume, since a second request would
        // be a different object.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void shareOffersAChooserWithTheFilesContentUri() throws Exception {
        write(new File(root, "Notes/a.txt"), "a");
        MainActivity main = startMain();
        tapRow(list(main), "Notes");
        // Position 2 shares; the chooser is the next activity started.
        contextItem(shown(main), list(main), "a.txt", 2);

        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.renlevan.texteditor.notepad.provider", uri.getAuthority());
        // The path keeps the Notes folder, so external_files maps onto root.
        assertEquals("/external_files/Notes/a.txt", uri.getPath());
    }
}
