/*
 * Shows a splash screen, applies the saved language to the app's resources, and after a fixed
 * delay opens MainActivity. onCreate reads "language" from the default shared preferences and sets
 * it as the default Locale and the resource configuration. It then posts a delayed task that calls
 * call_start_main_screen unless an app-open ad is held or the main screen has already been
 * started. isExist is the shared static flag that stops the delayed task from launching after
 * call_start_main_screen has already run.
 */
package com.renlevan.texteditor.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;

import com.renlevan.texteditor.notepad.Data.SharedPreference;

import java.util.Locale;

public class SplashActivity extends Activity {
    public static Activity appCompatActivity;
    /**
     * Set true in onCreate and false once call_start_main_screen runs; the delayed task launches
     * only while it is true.
     */
    public static boolean isExist = true;
    /**
     * Static so the static call_start_main_screen can use it; it is set in onCreate, which must
     * run before that method.
     */
    private static SharedPreference notepad_sharedPreference;
    private String Language_code;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int fontSize;
    private int devicesize_flag;
    private CountDownTimer counter1;
    private boolean finishFlag = false;
    private Handler handler;

    /**
     * Delay in milliseconds before the main screen opens (5 seconds).
     */
    private final int SPLASH_DISPLAY_LENGTH = 5000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        appCompatActivity = SplashActivity.this;
        notepad_sharedPreference = SharedPreference.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Falls back to "en" when no language has been saved.
        Language_code = preferences.getString("language", "en");
        try {
            Display display = getWindowManager().getDefaultDisplay();
            int width, height;
            width = display.getWidth();
            height = display.getHeight();

            Log.e("Width:- ", width + "");
            Log.e("height:- ", height + "");
            Log.e("Language code:- ", Locale.getDefault().getLanguage());
            if (Language_code == null)
                Language_code = "en";
            Log.i("Default Locale: ", Language_code);
            // A saved code such as "fr" becomes both the JVM default and the resources' locale, so
            // strings loaded through this context come in that language.
            Locale locale = new Locale(Language_code);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            // Any failure while reading the display or applying the locale is logged, and the
            // splash goes on.
            Log.e("Getting Device IDError", e.toString());
        }
        try {
            isExist = true;
            (handler = new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // While an app-open ad is held, this task does nothing and does not
                            // start the main screen.
                            if (AppOpenManager.appOpenAd == null) {
                                if (isExist)
                                    call_start_main_screen(SplashActivity.this);
                            }
                        }
                    });
                }
            }, SPLASH_DISPLAY_LENGTH);
        } catch (Exception e) {
            Log.e("Default Locale: ", e.toString());
        }
    }

    /**
     * Maps the screen-size bucket to 4 for xlarge, 3 for large, 2 for normal and 1 for small; any
     * other value, such as undefined, gives 2.
     */
    public int isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        Log.e("xlarge", xlarge + "");
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        Log.e("large", large + "");
        boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
        Log.e("nrml", nrml + "");
        boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
        Log.e("small", small + "");
        if (xlarge) {
            return 4;
        } else if (large) {
            return 3;
        } else if (nrml) {
            return 2;
        } else if (small) {
            return 1;
        }

        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    public static void call_start_main_screen(Activity appCompatActivity) {
        try {
            isExist = false;
            // Clears the shared app-open ad state before leaving the splash.
            AppOpenManager.appOpenAd = null;
            AppOpenManager.fullScreenContentCallback = null;
            if (appCompatActivity != null) {
                // Resets the stored "Curr_Timestamp" to 0 each time the main screen is started
                // here.
                notepad_sharedPreference.putLong("Curr_Timestamp", Long.parseLong("0"));
                appCompatActivity.startActivity(new Intent(appCompatActivity, MainActivity.class));
                // Finishing the given activity removes it from the back stack, so Back from
                // MainActivity does not return to it.
                appCompatActivity.finish();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

}
