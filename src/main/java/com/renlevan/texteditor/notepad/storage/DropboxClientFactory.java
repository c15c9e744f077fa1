package com.renlevan.texteditor.notepad.storage;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * Holds the one Dropbox client of the app, built on the first init() with the SDK's default
 * transport. Later calls keep it.
 */
public class DropboxClientFactory {
    private static DbxClientV2 sDbxClient;

    public static void init(String accessToken) {
        if (sDbxClient == null) {
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("notepad").build();
            sDbxClient = new DbxClientV2(requestConfig, accessToken);
        }
    }

    /**
     * Null until init() has run.
     */
    public static DbxClientV2 getClient() {
        return sDbxClient;
    }
}
