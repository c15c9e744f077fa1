package com.renlevan.texteditor.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as the README says: `mvn -q test -Dtest=StartApp`.
 * Kept out of the default test run. Prints what the main screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        write(new File(root, "Notes/shopping.txt"), "milk\neggs\n");
        write(new File(root, "readme.txt"), "A sample note.\n");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Listed: " + rows((ListView) main.findViewById(R.id.lstFiles)));
    }
}
