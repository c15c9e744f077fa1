/*
 * Shows either a Dropbox sign-in button or the signed-in account, and on resume can send one file
 * to Dropbox or to Google Drive. The sign-in button starts the Dropbox auth screen; the token it
 * returns is stored by the host DropboxActivity on its resume, and this fragment relies on that
 * through hasToken and DropboxClientFactory.getClient. The host must be a DropboxActivity with a
 * support action bar, because onResume casts to both. Account loading and uploads run as
 * AsyncTasks and report through callbacks that fill views or show toasts.
 */
package com.renlevan.texteditor.notepad.storage;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.users.FullAccount;
import com.renlevan.texteditor.notepad.DropboxActivity;
import com.renlevan.texteditor.notepad.R;

import java.io.File;
import java.text.DateFormat;

/**
 * Cloud storage screen: a Dropbox sign-in button, or the signed-in account's name and e-mail.
 * Opened for a file (arguments setPath, isFromUpload, isFromDrive), it first uploads that file to
 * the Dropbox root, or hands it to the Google Drive app.
 */
public class UserFragment extends Fragment {
    private Button btn_dropbox_login;
    private TextView txt_account_name, txt_account_email;

    public UserFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        btn_dropbox_login = rootView.findViewById(R.id.btn_dropbox_login);
        txt_account_name = rootView.findViewById(R.id.txt_account_name);
        txt_account_email = rootView.findViewById(R.id.txt_account_email);
        btn_dropbox_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app key comes from resources; the auth result comes back through the host
                // activity's resume, not through this fragment.
                Auth.startOAuth2Authentication(getActivity(), getString(R.string.dropbox_app_key));
            }
        });
        return rootView;
    }

    /**
     * Runs after DropboxActivity.onResume, so a token that a sign-in just left is already stored
     * and the client is set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.cloud_storage));
        // Reads the stored token, not the client, so it is true as soon as the host has saved a
        // token.
        boolean hasToken = ((DropboxActivity) getActivity()).hasToken();
        btn_dropbox_login.setVisibility(hasToken ? View.GONE : View.VISIBLE);
        txt_account_name.setVisibility(hasToken ? View.VISIBLE : View.GONE);
        txt_account_email.setVisibility(hasToken ? View.VISIBLE : View.GONE);
        if (hasToken) {
            loadAccount();
        }

        // The file is handled once: the flag is cleared in the arguments, which outlive a
        // recreation, so coming back from sign-in or from Drive does not repeat it.
        Bundle args = getArguments();
        if (args != null && args.getBoolean("isFromUpload")) {
            args.putBoolean("isFromUpload", false);
            // Sharing to Drive does not need a Dropbox token, so it is checked first.
            String path = args.getString("setPath");
            if (args.getBoolean("isFromDrive")) {
                sendToDrive(new File(path));
            } else if (hasToken) {
                uploadFile(path);
            } else {
                // The flag is already cleared, so signing in afterwards does not upload; the file
                // has to be chosen again.
                Toast.makeText(getActivity(), R.string.Sign_in_first, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadAccount() {
        new GetCurrentAccountTask(DropboxClientFactory.getClient(), new GetCurrentAccountTask.Callback() {
            @Override
            public void onComplete(FullAccount result) {
                txt_account_name.setText(result.getName().getDisplayName());
                txt_account_email.setText(result.getEmail());
            }

            @Override
            public void onError(Exception e) {
                Log.e("UserFragment", "Failed to get account details.", e);
            }
        }).execute();
    }

    private void uploadFile(String path) {
        // Kept, so the callbacks still have a context if the screen is left meanwhile.
        final Context context = getActivity();
        // Not cancelable; only one of the two upload callbacks dismisses it.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.Uploading));
        dialog.show();
        // The empty folder argument puts the file at the Dropbox root under its own name.
        new UploadFileTask(context, DropboxClientFactory.getClient(), new UploadFileTask.Callback() {
            @Override
            public void onUploadComplete(FileMetadata result) {
                dialog.dismiss();
                // Shows the uploaded name, its size and its client-modified time, formatted for
                // the default locale.
                String message = result.getName() + " size " + result.getSize() + " modified " +
                        DateFormat.getDateTimeInstance().format(result.getClientModified());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                Log.e("UserFragment", "Failed to upload file.", e);
                Toast.makeText(context, R.string.Upload_failed, Toast.LENGTH_SHORT).show();
            }
        }).execute(Uri.fromFile(new File(path)).toString(), "");
    }

    private void sendToDrive(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The authority must match a FileProvider declared by the app whose paths include this
        // file; otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(getActivity(), "com.renlevan.texteditor.notepad.provider", file));
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Limits the intent to the Drive app; when that app is missing, startActivity throws
        // ActivityNotFoundException, which is caught below.
        intent.setPackage("com.google.android.apps.docs");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.Drive_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
