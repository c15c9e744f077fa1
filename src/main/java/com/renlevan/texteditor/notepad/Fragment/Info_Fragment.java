/*
 * Presents an information screen whose rows open outside apps. The five rows open an email
 * composer, a share chooser with an editable message, this package's store page, the developer's
 * store listing and the privacy policy page. All five rows share onClick(), which picks the action
 * by view id, and every startActivity call is wrapped so a failed launch is ignored. Each
 * onResume() also sets the title. When a network connection is up, it uses a stored timestamp to
 * decide whether to call ConstantData.interstitialAd_show().
 */
package com.renlevan.texteditor.notepad.Fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Info_Fragment extends Fragment implements View.OnClickListener {
    public static ActionBar mActionBar;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Menu menu;
    private MenuItem settingsItem;
    private LinearLayout ll_rate_app, ll_share_app, ll_contact_us, ll_more_app, ll_privacy;
    private ConnectivityManager connMgr;
    private SharedPreference notepad_sharedPreference;
    private String APP_LINK;

    public Info_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The web store URL for this package, built once here and appended to the share message.
        APP_LINK = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        notepad_sharedPreference = SharedPreference.getInstance(getActivity());
        // Kept for the connectivity check in onResume().
        connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.info_fragment, container, false);
        ll_contact_us = rootView.findViewById(R.id.ll_contact_us);
        ll_share_app = rootView.findViewById(R.id.ll_share_app);
        ll_rate_app = rootView.findViewById(R.id.ll_rate_app);
        ll_more_app = rootView.findViewById(R.id.ll_more_app);
        ll_privacy = rootView.findViewById(R.id.ll_privacy);

        ll_contact_us.setOnClickListener(this);
        ll_share_app.setOnClickListener(this);
        ll_rate_app.setOnClickListener(this);
        ll_more_app.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        return rootView;
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other screens, this is not wrapped in a try. The host must therefore be an
        // AppCompatActivity with a non-null support action bar.
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.Info));
        // Runs only when an active network exists and is both available and connected.
        // getActiveNetworkInfo() is queried three times, and a null result stops the test before
        // isAvailable() is reached.
        if ((connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected())) {
            try {
                // The flag starts false for each check. It becomes true when the stored value is 0
                // or when at least 90 seconds have passed since it. For example, a stored
                // 1,000,000 ms with now at 1,095,000 ms gives 95 s, so the flag is set; at
                // 1,060,000 ms it gives 60 s and stays false.
                ConstantData.ad_show_flag = false;

                long old_timestamp = notepad_sharedPreference.getLong("Curr_Timestamp");
                long curr_timestamp = Calendar.getInstance().getTimeInMillis();
                if (old_timestamp == 0) {
                    ConstantData.ad_show_flag = true;
                } else {
                    long diffInSec = TimeUnit.MILLISECONDS.toSeconds(curr_timestamp - old_timestamp);
                    Log.e("curr_timestamp", " :: " + curr_timestamp);
                    Log.e("old_timestamp", " :: " + old_timestamp);
                    Log.e("diffInSec", " :: " + diffInSec);
                    if (diffInSec >= 90) ConstantData.ad_show_flag = true;
                }

                Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);
                // The timestamp is written only when the call is made. The 90-second window is
                // therefore measured from the last interstitialAd_show() call, not from the last
                // visit to this screen.
                if (ConstantData.ad_show_flag) {
                    ConstantData.ad_show_flag_OnBackPressd = false;
                    notepad_sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                    ConstantData.interstitialAd_show(getActivity());
                }

            } catch (Exception e) {
                Log.e("facebook_ad_Show ", " :: " + e.toString());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        // Only the home action is hidden here; the search action keeps the visibility set in the
        // menu resource.
        settingsItem = this.menu.findItem(R.id.action_home);
        settingsItem.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ll_contact_us) {
            try {
                // A mailto: SENDTO intent limits the chooser to email apps, and the subject
                // carries the app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@notes-developer.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact from - " + getString(R.string.app_name));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.ll_share_app) {
            // The message is prefilled from string resources plus APP_LINK in an editable field,
            // so the user can change it before sending. setCancelable(false) means only the two
            // buttons close the dialog.
            View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.edit, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.app_name));
            alertDialogBuilder.setView(promptsView);
            final EditText edtText = promptsView.findViewById(R.id.edtName);
            edtText.setText(getString(R.string.Share_App_Body_top) + " " + getString(R.string.app_name) + " " +
                    getString(R.string.Share_App_Body_middle) + " " + APP_LINK + " " + getString(R.string.Share_App_Body_bottom));
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.Send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is read only when Send is tapped, so any edits made in the
                            // dialog are what gets shared.
                            final String str_name = edtText.getText().toString();
                            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " " + getString(R.string.app_name) + " " + getString(R.string.Share_App_Sub));
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, str_name);
                            try {
                                startActivity(Intent.createChooser(emailIntent, "Send Message..."));
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                    }).setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (view.getId() == R.id.ll_rate_app) {
            try {
                Uri uri = Uri.parse(String.format("market://details?id=%s", getActivity().getPackageName()));
                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.ll_more_app) {


            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.ll_privacy) {
            try {
                // The same privacy_policy_notepad resource that Privacy_Fragment loads, opened
                // here in whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(getString(R.string.privacy_policy_notepad));
                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            } catch (Exception e) {

            }
        }
    }
}
