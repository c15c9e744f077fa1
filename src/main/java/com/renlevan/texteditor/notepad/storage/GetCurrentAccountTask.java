/*
 * Runs the Dropbox current-account call on a worker thread and reports back to a callback on the
 * main thread. A DbxException is kept in mException and checked in onPostExecute, so the callback
 * gets only one of onError or onComplete.
 */
package com.renlevan.texteditor.notepad.storage;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Fetches the signed-in Dropbox account off the main thread and reports it back on it.
 */
public class GetCurrentAccountTask extends AsyncTask<Void, Void, FullAccount> {
    private final DbxClientV2 mDbxClient;
    private final Callback mCallback;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask runs these two in that
     * order.
     */
    private Exception mException;

    public interface Callback {
        void onComplete(FullAccount result);

        void onError(Exception e);
    }

    public GetCurrentAccountTask(DbxClientV2 dbxClient, Callback callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            return mDbxClient.users().getCurrentAccount();
        } catch (DbxException e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FullAccount account) {
        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onComplete(account);
        }
    }
}
