// Stand-in for the Google Mobile Ads SDK: an app-open ad, of which none is ever loaded.
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
}
