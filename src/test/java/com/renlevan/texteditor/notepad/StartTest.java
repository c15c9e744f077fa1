/*
 * Checks the start-up path: the splash applies the stored language while it is being set up, and
 * it waits on the main looper before starting MainActivity and finishing. MainActivity then lists
 * the storage root with files before folders. A splash left with Back before the wait ends starts
 * nothing.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/** The splash opens the main screen, which lists files first, then folders. */
public class StartTest extends AppTest {

    @Test
    public void splashAppliesLanguageThenOpensDeviceStorageListingFilesThenFolders() throws Exception {
        write(new File(root, "b.txt"), "b");
        write(new File(root, "a.java"), "a");
        // image.png is expected to be left out of the list.
        write(new File(root, "image.png"), "not listed");
        new File(root, "Zeta").mkdirs();
        new File(root, "Alpha").mkdirs();
        // The language is stored before the splash is built, since the locale is checked right
        // after its setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "fr").commit();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("fr", Locale.getDefault().getLanguage());
        // Nothing starts at once; the start comes from delayed main-looper work, which the 5000 ms
        // idle lets run.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals(app.getString(R.string.Device_Storage), main.getSupportActionBar().getTitle());
        ListView list = main.findViewById(R.id.lstFiles);
        // Files first, by name, then folders, by name: a.java before b.txt, Alpha before Zeta.
        assertEquals(Arrays.asList("a.java", "b.txt", "Alpha", "Zeta"), rows(list));
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void splashLeftWithBackBeforeItsDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The splash is taken all the way to destroyed before the clock moves on, and the check
        // reads the application's shadow, so a start from any context would be caught.
        splash.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Locale.setDefault(Locale.ENGLISH);
    }
}
