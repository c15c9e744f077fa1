package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.renlevan.texteditor.notepad.Data.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Files opened in the editor are listed on the Recent files screen, newest first. */
public class RecentFilesTest extends AppTest {

    /** Taps the row and builds the editor from the intent that started. */
    private void open(MainActivity main, int listId, String name) {
        tapRow((ListView) main.findViewById(listId), name);
        Robolectric.buildActivity(EditorActivity.class, nextStarted(main)).setup();
        idle();
    }

    private static ListView recents(MainActivity main) {
        openDrawerItem(main, R.id.menu_recents_files);
        return main.findViewById(R.id.lst_recents);
    }

    @Test
    public void recentFilesListNewestFirstReorderRemoveAndClear() throws Exception {
        File a = write(new File(root, "a.txt"), "a");
        File b = write(new File(root, "b.txt"), "b");
        write(new File(root, "c.txt"), "c");
        MainActivity main = startMain();
        open(main, R.id.lstFiles, "a.txt");
        open(main, R.id.lstFiles, "b.txt");
        open(main, R.id.lstFiles, "c.txt");
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), rows(recents(main)));
        assertEquals(app.getString(R.string.recent_files), main.getSupportActionBar().getTitle());

        // Reopening the older file from this screen moves it first.
        open(main, R.id.lst_recents, "a.txt");
        ListView list = recents(main);
        assertEquals(Arrays.asList("a.txt", "c.txt", "b.txt"), rows(list));

        // A recycled row shows its own entry.
        View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        assertEquals("b.txt", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        // Remove from list: the entry goes, the rest keep their order, the file stays.
        Fragment fragment = shown(main);
        contextItem(fragment, list, "c.txt", 2);
        assertEquals(Arrays.asList("a.txt", "b.txt"), rows(list));

        // The row's delete icon removes its entry too.
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_delete).performClick();
        idle();
        assertEquals(Arrays.asList("a.txt"), rows(list));
        assertEquals(a.getPath() + ",", pref(ConstantData.RECENTS_FILES));
        assertTrue(b.exists());

        // Clear all after the yes/no question.
        main.findViewById(R.id.fab_del_recents).performClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.emptyList(), rows(list));
        assertEquals("", pref(ConstantData.RECENTS_FILES));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_data_sd_card).getVisibility());
        assertTrue(a.exists());
    }
}
