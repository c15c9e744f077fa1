/*
 * Drives uploads from the main screen's file list against a local server that stands in for
 * Dropbox, then checks the stored copy, the toast and the cloud screen's account fields. Each
 * upload test starts the server with the token it accepts and completes sign-in with a token, so
 * whether the two match decides the outcome. stopServer closes the server after each test. The
 * upload's result is posted to the main looper, so await keeps idling that looper while it polls.
 * uploadFromList writes the file, opens the main screen and picks one of the row's context items
 * by position.
 */
package com.renlevan.texteditor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renlevan.texteditor.notepad.stubs.DropboxHosts;
import com.renlevan.texteditor.notepad.stubs.DropboxServer;
import com.renlevan.texteditor.notepad.stubs.DropboxSignIn;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Uploads from the file list, the Drive hand-off and the cloud screen. */
public class CloudStorageTest extends AppTest {
    private DropboxServer server;
    private File store;

    /**
     * The server keeps uploads in a fresh temp directory and accepts only the given token; store
     * is where the assertions look for uploaded files.
     */
    private void startServer(String token) throws Exception {
        store = Files.createTempDirectory("dropbox").toFile();
        server = new DropboxServer(store, token, "Ann Lee", "ann@example.com");
        DropboxHosts.install(server.getPort());
    }

    @After
    public void stopServer() {
        // Tests that never start a server leave it null, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Lets the background task answer; its result reaches the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 400 rounds of 25 ms, about 10 seconds, without failing itself; the
        // assertions that follow report a timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }

    private MainActivity uploadFromList(String name, int menuItem) throws Exception {
        write(new File(root, name), "hello cloud");
        MainActivity main = startMain();
        // menuItem is the context menu position: in these tests 3 uploads to Dropbox and 4 hands
        // the file to Drive.
        contextItem(shown(main), (ListView) main.findViewById(R.id.lstFiles), name, menuItem);
        return main;
    }

    @Test
    public void uploadOfListedFileStoresItOnDropboxAndShowsAccount() throws Exception {
        startServer("T");
        DropboxSignIn.finish("T");
        MainActivity main = uploadFromList("notes.txt", 3);
        // "hello cloud" is 5 + 1 + 5 = 11 bytes, so the toast must carry the uploaded size.
        await(() -> latestToast() != null && latestToast().startsWith("notes.txt size 11"));
        assertEquals("hello cloud", read(new File(store, "notes.txt")));

        View screen = shown(main).getView();
        TextView name = screen.findViewById(R.id.txt_account_name);
        // The account details arrive apart from the upload result, so they are awaited on their
        // own.
        await(() -> name.getText().length() > 0);
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals("ann@example.com", ((TextView) screen.findViewById(R.id.txt_account_email)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_dropbox_login).getVisibility());
    }

    @Test
    public void uploadWithRefusedTokenShowsErrorAndStoresNothing() throws Exception {
        // The server accepts "other" but sign-in hands over "T", so the upload is refused.
        startServer("other");
        DropboxSignIn.finish("T");
        uploadFromList("refused.txt", 3);
        await(() -> app.getString(R.string.Upload_failed).equals(latestToast()));
        assertEquals(app.getString(R.string.Upload_failed), latestToast());
        assertFalse(new File(store, "refused.txt").exists());
    }

    @Test
    public void withoutSignInTheCloudScreenOffersDropboxSignInAndUploadAsksForIt() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.menu_storage_files);
        View button = shown(main).getView().findViewById(R.id.btn_dropbox_login);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.txt_account_name).getVisibility());
        button.performClick();
        // With no sign-in stored, the button starts Dropbox's own sign-in activity.
        assertEquals("com.dropbox.core.android.AuthActivity", nextStarted(main).getComponent().getClassName());

        // Uploading without sign-in only shows a toast, so no server is needed here.
        main = uploadFromList("later.txt", 3);
        assertEquals(app.getString(R.string.Sign_in_first), latestToast());
    }

    @Test
    public void driveItemHandsTheFileToTheDriveApp() throws Exception {
        MainActivity main = uploadFromList("drive.txt", 4);
        Intent sent = nextStarted(main);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.google.android.apps.docs", sent.getPackage());
        assertEquals(Uri.parse("content://com.renlevan.texteditor.notepad.provider/external_files/drive.txt"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
