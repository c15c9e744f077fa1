/*
 * Opens each drawer entry on the main screen and inspects the intent, dialog or view it produces.
 * The share dialog is checked for the store link, given new text and sent. chosen unwraps the
 * intent inside a chooser, which both sharing and contact go through. The privacy screen is
 * checked while online and again after the network is removed. The Info screen's share row is
 * shown to reach the same share dialog.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.renlevan.texteditor.notepad.Fragment.Info_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Share app, contact, rate, more apps, privacy policy and the Info screen. */
public class DrawerTest extends AppTest {
    private static final String APP_LINK =
            "https://play.google.com/store/apps/details?id=com.renlevan.texteditor.notepad";

    /** Checks the share dialog's prefilled link, replaces the text, taps Send, returns what is shared. */
    private Intent sendShareDialog(MainActivity main) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        EditText text = dialog.findViewById(R.id.edtName);
        // The field starts with text that holds the store link, and the user may edit it before
        // sending.
        assertTrue(text.getText().toString().contains(APP_LINK));
        text.setText("try this");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Send goes through a chooser, so the shared intent is unwrapped from it.
        return chosen(main);
    }

    private static Intent chosen(MainActivity main) {
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_INTENT holds the intent the chooser offers to whichever app is picked.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAppSendsTheEditedText() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_Share_App);
        Intent shared = sendShareDialog(main);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("try this", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactRateAndMoreAppsStartTheirIntents() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_ContactUS);
        // Contact also goes through a chooser, with a mailto address as its data.
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        openDrawerItem(main, R.id.menu_Rate_This_App);
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the market URI for this package, while More Apps opens an https page.
        assertEquals("market://details?id=com.renlevan.texteditor.notepad", rate.getDataString());

        openDrawerItem(main, R.id.menu_More_Apps);
        Intent more = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https", more.getData().getScheme());
    }

    @Test
    public void privacyLoadsThePolicyOnlyWhenOnline() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_privacy);
        WebView web = main.findViewById(R.id.wv_privacy);
        View progress = main.findViewById(R.id.progressBar);
        ShadowWebView shadow = shadowOf(web);
        // While a network is available, the policy URL is loaded and the title is set.
        assertEquals(app.getString(R.string.privacy_policy_notepad), shadow.getLastLoadedUrl());
        assertEquals(app.getString(R.string.privacy_title), main.getSupportActionBar().getTitle());
        // The page's own client shows the spinner while it loads.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Going to device storage first makes privacy open anew rather than stay on screen.
        openDrawerItem(main, R.id.menu_Device_Storage);
        openDrawerItem(main, R.id.menu_privacy);
        // The newly built WebView has never loaded a page, and the spinner stays hidden.
        assertNull(shadowOf((WebView) main.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void infoEntryShowsInfoScreenWhoseShareRowOpensTheShareDialog() {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_info);
        // The instanceof check shows the Info fragment replaced the previous screen.
        assertTrue(shown(main) instanceof Info_Fragment);
        assertEquals(app.getString(R.string.Info), main.getSupportActionBar().getTitle());
        main.findViewById(R.id.ll_share_app).performClick();
        // The Info row leads to the same dialog, so the store link check runs again.
        assertEquals("try this", sendShareDialog(main).getStringExtra(Intent.EXTRA_TEXT));
    }
}
