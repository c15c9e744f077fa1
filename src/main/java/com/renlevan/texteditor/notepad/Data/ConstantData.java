/*
 * Holds app-wide static state shared across screens (preference key names, file-browser paths, ad
 * flags, a wake lock) plus a few helpers. Interstitial ads run in a cycle: interstitialAd_loadAd
 * stores a loaded ad in mInterstitialAd, interstitialAd_show displays it, and dismissing it clears
 * the reference, starts the next load and may open the exit dialog from showAlert.
 * startWakeLock_alarm and stopWakeLock_alarm are a pair around the one shared lock.
 * startWakeLock_alarm expects notepad_sharedPreference to be set already, while showAlert fills it
 * in itself when it is null.
 */
package com.renlevan.texteditor.notepad.Data;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renlevan.texteditor.notepad.R;

import java.io.File;
import java.security.MessageDigest;
import java.util.Stack;

public class ConstantData {

    public static final String IsFirstTime = "isfirsttime";
    public static final String IsReviewd = "isReviewd";
    public static final String Curr_Timestamp = "Curr_Timestamp";
    public static final String File_Auto_Save = "File_Auto_Save";
    public static final String productFlavors_FREE = "free";
    public static final String RECENTS_FILES = "RECENTS_FILES";
    public static final String FAV_FILES = "FAV_FILES";
    /**
     * Built once when the class loads, by appending "/Notepad" to the external storage root.
     */
    public static final String FOLDER = Environment.getExternalStorageDirectory() + "/Notepad";
    public static String create_folder = "create_folder", rename_file = "rename_file", create_file = "create_file", delete_file = "delete_file", edit_File = "edit_File";
    public static SharedPreference notepad_sharedPreference;
    /**
     * At most one ready ad at a time; null means nothing can be shown. onAdLoaded sets it, and
     * dismissal, a failed show or a failed load clear it.
     */
    public static InterstitialAd mInterstitialAd;
    public static boolean language_change_flag = false;
    /**
     * Used both as the wake lock's tag and as the log tag for wake lock messages.
     */
    private static final String Alarm_WAKE_LOCK = "notepad_texteditor_Alarm_WAKE_LOCK";
    public static String pathForDriveFile = "pathForDriveFile";
    public static boolean internal_external = false;
    public static File currentDir_, homedirpath;
    public static String external_path;
    public static Stack<String> pathStack;
    public static PowerManager.WakeLock wakeLock_alarm;
    public static final String[] READ_WRITE_EXTERNAL_STORAGE_requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int REQUEST_CODE_ASK_READ_WRITE_EXTERNAL_PERMISSIONS = 102;
    public static int infocounter = 0;
    public static String mPath_FromFolder = "";
    public static boolean isFromFolder = false;
    public static String Facebook_Native_Ad_UNIT_ID = "YOUR_FACEBOOK_NATIVE_AD_UNIT_ID";
    public static boolean key_board_open = false;
    public static boolean is_move = false;
    public static boolean from_DropboxList;
    public static int interstitialAd_info_counter = 0;
    public static int add_show_flag = 1;
    // change here for hide show ad
    public static  boolean ad_show_flag = true;
    public static boolean ad_show_flag_OnBackPressd = false;
    public static long Curr_Timestamp_lng = 0;

    /**
     * Stays null until some caller stores a granted directory here.
     */
    public static DocumentFile pickedDirFromPermission = null;
    /**
     * Does nothing when no ad has loaded, and logs any exception, so callers may call it at any
     * time. The reference is not cleared here; the full-screen callback attached at load time does
     * that.
     */
    public static void interstitialAd_show(final Activity activity) {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }
        } catch (Exception e) {
            Log.e("interstitialAd.show", e.toString());
        }
    }

    public static void interstitialAd_loadAd(final Activity activity, final Context context) {
        try {
            // Loading is asynchronous, so mInterstitialAd is still unchanged when this method
            // returns. The ad unit id comes from string resources.
            InterstitialAd.load(context, context.getString(R.string.app_interstitial_ad_id), getAdRequest(activity), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            Log.e("interstitialAd_admob_load ", "onAdLoaded");

                            // The callback is attached as soon as the ad loads, so the dismissal
                            // and failure handlers below are in place before any later show call.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {

                                    // The used ad is dropped before the reload, so a show call
                                    // made before the new ad arrives does nothing instead of
                                    // replaying the old one.
                                    mInterstitialAd = null;
                                    interstitialAd_loadAd(activity, context);
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    try {
                                        // Example: with ad_show_flag_OnBackPressd true and
                                        // ad_show_flag false, the exit dialog opens. With both
                                        // flags true, ad_show_flag is only set to false, and no
                                        // dialog appears.
                                        if (ad_show_flag_OnBackPressd && !ad_show_flag) {
                                            showAlert(activity, context);
                                        } else {
                                            ad_show_flag = false;
                                        }
                                    } catch (Exception e) {
                                        Log.e("interstitialAd_admob_load ", "onAdDismissedFullScreenContent");
                                    }

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.e("interstitialAd_admob_load ", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.e("interstitialAd_admob_load ", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.e("interstitialAd_admob_load ", loadAdError.getMessage());
                            // A failed load also drops any earlier ad, and nothing retries the
                            // load automatically.
                            mInterstitialAd = null;
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(),
                                            loadAdError.getCode(),
                                            loadAdError.getMessage());
                            Log.e("interstitialAd_admob_load ", " onAdFailedToLoad " + error);
                        }
                    }
            );
        } catch (Exception e) {
            Log.e("interstitialAd_loadAd:", "" + e.toString());
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must press yes or no. Both buttons set
     * ad_show_flag to false and write AppLaunch_FirstTime as true.
     */
    public static void showAlert(final Activity activity, final Context context) {

        String message = "";

        // Created on demand, because the button handlers below write through this shared
        // preference object.
        if (notepad_sharedPreference == null) {
            notepad_sharedPreference = SharedPreference.getInstance(context);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        message = context.getString(R.string.confirm_dailog_message);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.confirm_delete_yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        ad_show_flag = false;
                        // From API 21, finishAndRemoveTask also takes the task out of the recents
                        // list. The preference write after it still runs, because finishing does
                        // not stop the current method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ad_show_flag_OnBackPressd = false;
                            activity.finishAndRemoveTask();
                            notepad_sharedPreference.putBoolean("AppLaunch_FirstTime", true);
                        } else {
                            notepad_sharedPreference.putBoolean("AppLaunch_FirstTime", true);
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.confirm_delete_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int id) {
                        ad_show_flag = false;
                        notepad_sharedPreference.putBoolean("AppLaunch_FirstTime", true);
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a default request with no extra targeting or extras.
     */
    public static AdRequest getAdRequest(final Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 lowercase hex characters. Any exception, including a null s, is logged and yields "".
     */
    public static final String md5(final String s) {

        String result = "";
        try {
            final String MD5 = "MD5";
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask stops sign extension: byte -1 becomes "ff" instead of "ffffffff".
                // Byte 0x0A gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (Exception e) {
            Log.e("md5 Exception: ", e.toString());
        }
        return result;
    }

    public static boolean openAdDisplayedInLifeCycle = false;

    /**
     * Acts only when the "screen_turn_off" preference is true. That read is outside the try, so
     * notepad_sharedPreference must be set first. The lock is created once and reused, and every
     * call acquires it again with no timeout.
     */
    public static void startWakeLock_alarm(final Activity activity) {
        if (notepad_sharedPreference.getBoolean("screen_turn_off")) {
            try {
                if (wakeLock_alarm == null) {
                    Log.d(Alarm_WAKE_LOCK,"wakeLock is null, getting a new WakeLock");

                    PowerManager powerManager = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE));
                    Log.d(Alarm_WAKE_LOCK,"PowerManager acquired");

                    // FULL_WAKE_LOCK keeps the screen and keyboard light on, and
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquiring.
                    wakeLock_alarm = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, Alarm_WAKE_LOCK);
                    Log.d(Alarm_WAKE_LOCK,"WakeLock set");
                }

                // The lock is reference-counted by default, so each acquisition needs its own
                // release. One stopWakeLock_alarm call undoes only one start.
                wakeLock_alarm.acquire();
                Log.d(Alarm_WAKE_LOCK,"WakeLock acquired");
            } catch (final Exception e) {
                Log.d("startWakeLock_alarm" + Alarm_WAKE_LOCK, e.toString());
            }
        }
    }

    /**
     * Can be called when the lock was never created or is no longer held, because of the null and
     * isHeld checks. Exceptions are logged, not thrown.
     */
    public static void stopWakeLock_alarm() {
        try {
            if (wakeLock_alarm != null) {
                if (wakeLock_alarm.isHeld()) {
                    wakeLock_alarm.release();
                    Log.d(Alarm_WAKE_LOCK,"WakeLock released");
                }
            }
        } catch (final Exception e) {
            Log.d("stopWakeLock_alarm" + Alarm_WAKE_LOCK, e.toString());
        }
    }

    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which makes the method return false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
