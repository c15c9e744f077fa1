/*
 * Gives the Robolectric tests one setup and shared user steps. Static state survives between tests
 * in one JVM, so before each test resetApp grants storage permissions, creates the storage root,
 * resets every ConstantData field and the Dropbox auth result, empties FileProvider's root cache
 * and reloads Settings. The helpers write and read UTF-8 files, start MainActivity, and run the
 * main looper until idle after each step. They also pick drawer items, tap rows and context
 * entries by their shown title, and fetch the latest dialog, toast or started intent.
 */
package com.renlevan.texteditor.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dropbox.core.android.AuthActivity;
import com.renlevan.texteditor.notepad.Data.ConstantData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's tests: a fresh app with the storage permission granted, the process-wide
 * state of ConstantData cleared, and the steps a person takes on its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected File root;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Created so tests can write files directly under it.
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        ConstantData.isFromFolder = false;
        ConstantData.currentDir_ = null;
        ConstantData.pathStack = null;
        ConstantData.notepad_sharedPreference = null;
        ConstantData.mInterstitialAd = null;
        ConstantData.language_change_flag = false;
        ConstantData.ad_show_flag_OnBackPressd = false;
        ConstantData.wakeLock_alarm = null;
        // No Dropbox sign-in is left over from another test.
        AuthActivity.result = null;
        forgetFileProviderRoots();
        // Runs after the reset so Settings matches the preferences of this test; it relies on the
        // test runner having created TEApplication.
        TEApplication.instance.readSettings();
    }

    /** FileProvider caches the storage root of the first test in the JVM; each test has its own. */
    private static void forgetFileProviderRoots() {
        try {
            // Reaches a private field of FileProvider by reflection; if that field is missing,
            // setup fails with IllegalStateException instead of tests sharing a stale root.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as posted fragment transactions and
        // AsyncTask results delivered there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    protected static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    protected String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, "");
    }

    protected MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible; idle then runs the
        // work those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void openDrawerItem(MainActivity activity, int itemId) {
        // Calls the activity's listener directly with the menu item, without opening the drawer.
        activity.onNavigationItemSelected(
                ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view))
                        .getMenu().findItem(itemId));
        idle();
    }

    /** The names shown by the list, row by row. */
    protected static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row each time; each row must
            // contain txtTitle.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        }
        return names;
    }

    protected static void tapRow(ListView list, String name) {
        // The name must be shown; otherwise indexOf gives -1 and the click goes to an invalid
        // position.
        int position = rows(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    /** Long-presses the row and picks the context menu entry with that id. */
    protected static void contextItem(Fragment fragment, ListView list, String name, int itemId) {
        // Only the position is filled in; the target view is null.
        final AdapterView.AdapterContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(null, rows(list).indexOf(name), 0);
        // getMenuInfo is overridden so the fragment gets the row position as it would from a real
        // long press.
        fragment.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        // Each call takes the next queued intent, so a second call returns the one started after
        // it.
        return shadowOf(activity).getNextStartedActivity();
    }
}
