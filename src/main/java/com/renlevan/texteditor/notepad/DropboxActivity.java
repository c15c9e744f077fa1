package com.renlevan.texteditor.notepad;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.android.Auth;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.storage.DropboxClientFactory;

/**
 * Base for activities that talk to Dropbox. On resume it takes the stored access token, or the one
 * a finished sign-in left and stores it, and with a token sets up the client and calls loadData().
 */
public abstract class DropboxActivity extends AppCompatActivity {
    private static final String ACCESS_TOKEN = "access-token";

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreference prefs = SharedPreference.getInstance(this);
        String accessToken = prefs.getString(ACCESS_TOKEN);
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.putString(ACCESS_TOKEN, accessToken);
            }
        }
        if (!TextUtils.isEmpty(accessToken)) {
            DropboxClientFactory.init(accessToken);
            loadData();
        }
    }

    protected abstract void loadData();

    public boolean hasToken() {
        return !TextUtils.isEmpty(SharedPreference.getInstance(this).getString(ACCESS_TOKEN));
    }
}
