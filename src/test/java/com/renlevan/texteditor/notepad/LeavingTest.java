/*
 * Tests the back key on the main screen. An open drawer is closed first. After that, each back
 * shows a rating popup until Rate or No thanks sets Is_RATING, and from then on back finishes the
 * activity with no popup. backAndTap opens a fresh main screen for each round, because every popup
 * choice also finishes the activity.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renlevan.texteditor.notepad.Data.SharedPreference;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

/** Back at the top asks for a rating until the app is rated, then closes the app. */
public class LeavingTest extends AppTest {

    private boolean rated() {
        return SharedPreference.getInstance(app).getBoolean("Is_RATING");
    }

    /** Presses back on a fresh main screen and taps that button of the rating popup. */
    private MainActivity backAndTap(String button) {
        MainActivity main = startMain();
        main.onBackPressed();
        idle();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        assertFalse(main.isFinishing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches parts of labels regardless of case, so only a Button
        // whose whole text equals the label is clicked.
        popup.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && button.contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        idle();
        assertFalse(popup.isShowing());
        // Each choice, Later included, dismisses the popup and closes the screen.
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void ratingPopupUntilRatedOrDeclinedThenBackCloses() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // One second of looper time runs the drawer's closing slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(latestDialog());
        // This back only closed the drawer: no popup was shown and the activity stays open.
        assertFalse(main.isFinishing());

        backAndTap("Later");
        assertFalse(rated());
        backAndTap("Rate");
        assertTrue(rated());
        // Clearing the flag lets the popup show again, so No thanks can be tested.
        SharedPreference.putBoolean("Is_RATING", false);
        backAndTap("No thanks");
        assertTrue(rated());

        Dialog last = latestDialog();
        main = startMain();
        main.onBackPressed();
        idle();
        // Once the app is rated, no new dialog is shown and back closes the screen directly.
        assertSame(last, latestDialog());
        assertTrue(main.isFinishing());
    }
}
