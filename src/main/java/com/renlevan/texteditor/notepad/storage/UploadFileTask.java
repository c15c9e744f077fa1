package com.renlevan.texteditor.notepad.storage;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a local file to Dropbox off the main thread. execute(fileUri, dropboxFolder) takes a
 * file:// URI and the folder ("" is the root); the file keeps its name and replaces one already
 * there.
 */
public class UploadFileTask extends AsyncTask<String, Void, FileMetadata> {
    private final DbxClientV2 mDbxClient;
    private final Callback mCallback;
    private Exception mException;

    public interface Callback {
        void onUploadComplete(FileMetadata result);

        void onError(Exception e);
    }

    // The context is not needed to read a file:// URI.
    public UploadFileTask(Context context, DbxClientV2 dbxClient, Callback callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected FileMetadata doInBackground(String... params) {
        File localFile = new File(Uri.parse(params[0]).getPath());
        try (InputStream in = new FileInputStream(localFile)) {
            return mDbxClient.files().uploadBuilder(params[1] + "/" + localFile.getName())
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(in);
        } catch (DbxException | IOException e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FileMetadata result) {
        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onUploadComplete(result);
        }
    }
}
