package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.Fragment.SD_Card_Fragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The memory card. Robolectric reports no removable volume, none of the card's hard-coded
 * mount points exists and no documents provider answers tree URIs, so the card's home listing
 * and new folder, rename and delete through the granted tree cannot run here. What runs: the
 * drawer hiding the entry, the grant dialog and picker round trip with its volume-root check, and
 * a card folder reopened the way back does it, listed and opened. (deleteTarget and
 * deleteTarget_sdcard are never called by the app.)
 */
public class SdCardRulesTest extends AppTest {
    private static final String TREE = "content://com.android.externalstorage.documents/tree/";

    private String grant() {
        return SharedPreference.getInstance(app).getString(SharedPreference.pickedDirFromPermissionUri);
    }

    @Test
    public void onlyAVolumeRootTreeIsKeptAsTheGrant() {
        MainActivity main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.menu_Memory_Card).isVisible());
        openDrawerItem(main, R.id.menu_Memory_Card);
        Fragment card = shown(main);

        // With no grant stored the screen asks for one; OK opens the document tree picker.
        latestDialog().findViewById(R.id.b1).performClick();
        Intent picker = nextStarted(main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(TREE + "1234-ABCD%3A")));
        idle();
        assertEquals(TREE + "1234-ABCD%3A", grant());
        // The grant is made persistable, so the stored URI still works after a restart.
        assertEquals(Uri.parse(TREE + "1234-ABCD%3A"),
                app.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // A folder inside the volume is refused and the stored grant dropped.
        card.onActivityResult(42, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE + "1234-ABCD%3ANotes")));
        assertEquals("Please Select SD card", latestToast());
        assertEquals("", grant());
    }

    @Test
    public void withNoCardFoundHomeAndNewFolderSaySoInsteadOfCrashing() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_Memory_Card);
        latestDialog().findViewById(R.id.b2).performClick();

        shown(main).onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        assertEquals("Sorry no sdcard is mounted:", latestToast());

        main.findViewById(R.id.fab_new_folder_sd_card).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("New");
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Sorry no sdcard is mounted:", latestToast());
    }

    @Test
    public void cardFolderIsListedFilesFirstAndAFileOpensInTheEditor() throws Exception {
        File dir = new File(root, "card");
        write(new File(dir, "b.txt"), "b");
        write(new File(dir, "a.xml"), "a");
        new File(dir, "Sub").mkdirs();
        MainActivity main = startMain();
        // Back from a card folder recreates the screen on ConstantData.currentDir_, as here.
        ConstantData.isFromFolder = true;
        ConstantData.currentDir_ = dir;
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new SD_Card_Fragment()).commitNow();
        idle();
        ListView list = main.findViewById(R.id.lstFiles_sd_card);
        assertEquals(Arrays.asList("a.xml", "b.txt", "Sub"), rows(list));
        tapRow(list, "b.txt");
        Intent editor = nextStarted(main);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(dir, "b.txt")), editor.getData());
    }
}
