// Stand-in for Dropbox sign-in: leaves a token where a finished sign-in leaves it (the SDK's
// AuthActivity.result), so that Auth.getOAuth2Token() returns it.
package com.renlevan.texteditor.notepad.stubs;

import android.content.Intent;

import com.dropbox.core.android.AuthActivity;

public class DropboxSignIn {
    /**
     * A null token leaves no finished sign-in.
     */
    public static void finish(String token) {
        AuthActivity.result = new Intent()
                .putExtra(AuthActivity.EXTRA_ACCESS_TOKEN, "oauth2:")
                .putExtra(AuthActivity.EXTRA_ACCESS_SECRET, token)
                .putExtra(AuthActivity.EXTRA_UID, "1");
    }
}
