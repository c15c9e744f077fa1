package com.renlevan.texteditor.notepad;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad state that SplashActivity reads and clears. While no ad is loaded, appOpenAd is
 * null and the splash opens MainActivity after its delay.
 */
public class AppOpenManager {
    public static AppOpenAd appOpenAd = null;
    public static FullScreenContentCallback fullScreenContentCallback = null;
}
