/*
 * Drives a search from MainActivity into the SearchList activity and back. MainActivity only asks
 * for SearchList with an intent carrying the folder shown, so the test builds SearchList from that
 * intent itself. The test expects matches from any depth under that folder and none from outside
 * it. A text file found opens the editor. A folder found is sent back as a result, and main then
 * shows that folder. An empty name starts nothing, and a name with no match gives a toast.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Fragment.Devise_Storage_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Search from the action bar in the folder shown; a file opens, a folder is shown. */
public class SearchTest extends AppTest {

    /** Types the name into the search dialog and taps Search. */
    private static Dialog search(MainActivity main, String name) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_Search));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_inputText)).setText(name);
        dialog.findViewById(R.id.input_create_b).performClick();
        idle();
        // The dialog is returned so callers can check whether the tap closed it, as the empty-name
        // case does.
        return dialog;
    }

    @Test
    public void searchInShownFolderOpensFileInEditorAndFolderInDeviceStorage() throws Exception {
        // The walk runs on the calling thread, its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File work = new File(root, "work");
        File note = write(new File(work, "deep/todo.txt"), "x");
        write(new File(work, "todo.png"), "not a text file");
        write(new File(root, "todo.txt"), "outside the folder shown");
        File folder = new File(work, "Todos");
        write(new File(folder, "inside.txt"), "y");
        MainActivity main = startMain();

        // Run before entering work; a null next start shows that no SearchList was asked for.
        assertFalse(search(main, "").isShowing());
        assertEquals("Please enter File or Folder name to Search", latestToast());
        assertNull(nextStarted(main));

        tapRow((ListView) main.findViewById(R.id.lstFiles), "work");
        search(main, "todo");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(work.getPath(), started.intent.getStringExtra("current_dir"));
        // Robolectric only records started activities, so SearchList is built here from the
        // recorded intent.
        SearchList results = Robolectric.buildActivity(SearchList.class, started.intent).setup().get();
        idle();
        ListView list = results.findViewById(R.id.lstSearch);
        List<String> found = rows(list);
        Collections.sort(found);
        assertEquals(Arrays.asList("Todos", "todo.txt"), found);

        tapRow(list, "todo.txt");
        Intent editor = nextStarted(results);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(note), editor.getData());

        tapRow(list, "Todos");
        assertTrue(results.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());
        Intent picked = shadowOf(results).getResultIntent();
        // Robolectric does not pass results between activities, so the result is handed to main
        // with the same request intent that started SearchList.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, picked);
        idle();
        assertTrue(shown(main) instanceof Devise_Storage_Fragment);
        // ConstantData.pathStack is shared static state, and its top must now be the found folder.
        assertEquals(folder.getPath(), ConstantData.pathStack.peek());
        assertEquals(Arrays.asList("inside.txt"), rows((ListView) main.findViewById(R.id.lstFiles)));

        // The extras of the first request are copied, including current_dir, and Search_name is
        // set, so this search runs in the same folder with a name nothing matches.
        Intent none = new Intent(app, SearchList.class).putExtras(started.intent)
                .putExtra("Search_name", "nothing");
        Robolectric.buildActivity(SearchList.class, none).setup();
        idle();
        assertEquals("nothing File Not found", latestToast());
    }
}
