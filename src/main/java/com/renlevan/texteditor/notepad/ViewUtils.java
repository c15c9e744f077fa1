/*
 * Ad helpers built on the Google Mobile Ads SDK. add_RequestConfiguration caps ad content at the G
 * rating, and get_adrequest builds the plain request that the other helpers load with.
 * Adaptiv_BannerAd creates a banner in code, and loadBanner sizes it to the screen width through
 * getAdSize before loading. NativeAd_RowView loads one native ad and binds its assets into an
 * inflated ad_unified layout. Adaptiv_BannerAd and NativeAd_RowView catch and log their exceptions
 * instead of passing them to the caller.
 */
package com.renlevan.texteditor.notepad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ViewUtils {
    public static ProgressDialog progressDialog;

    /**
     * The configuration only takes effect once it is handed to the SDK; building it changes
     * nothing by itself.
     */
    public static RequestConfiguration add_RequestConfiguration() {
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build();
        return requestConfiguration;
    }

    /**
     * Builds a request with no extras; activity is not read.
     */
    public static AdRequest get_adrequest(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    public static void Adaptiv_BannerAd(Context context, Activity activity, FrameLayout bannerView, AdView mAdView) {
        try {
            // The new AdView is held by bannerView. Reassigning the parameter leaves the caller's
            // own variable as it was.
            mAdView = new AdView(context);
            // The ad unit id is set before loading, since the SDK needs it to request a banner.
            mAdView.setAdUnitId(context.getString(R.string.app_banner_ad_id));
            bannerView.addView(mAdView);
            loadBanner(mAdView, activity);
        } catch (Exception exception) {
            Log.e("Adaptiv_BannerAd Exception :", exception.toString());
        }
    }

    public static void loadBanner(AdView mAdView, Activity activity) {
        AdRequest adRequest = get_adrequest(activity);
        // The size is set before loadAd, since a banner cannot load without one.
        mAdView.setAdSize(getAdSize(activity));
        mAdView.loadAd(adRequest);
    }

    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * The loaded ad goes into medium_rectangle_view, and ll_ad_lyt is made visible only after
     * binding succeeds.
     */
    public static void NativeAd_RowView(Context context, Activity activity, LinearLayout medium_rectangle_view, LinearLayout ll_ad_lyt) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.app_native_ad_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    try {
                        // Inflated with attachToRoot false, so the view is added by hand after
                        // earlier content is cleared.
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.ad_unified, medium_rectangle_view, false);
                        if (medium_rectangle_view != null) {
                            // Clearing first makes a repeated load replace the previous ad instead
                            // of stacking a second one.
                            medium_rectangle_view.removeAllViews();
                        }
                        medium_rectangle_view.addView(adView);
                        medium_rectangle_view.setVisibility(View.VISIBLE);
                        ImageView adImage = adView.findViewById(R.id.ad_image);
                        // Registering each asset view lets the SDK track interaction with it; this
                        // must happen before setNativeAd.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStoreView(adView.findViewById(R.id.ad_store));


                        // The body is filled only when a headline is present, and empty strings
                        // leave the layout's own text.
                        if (nativeAd.getHeadline() != null) {
                            if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            }
                            if (!TextUtils.isEmpty(nativeAd.getBody())) {
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }
                        }
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        try {
                            // The icon has its own try block, so a failure here still lets price,
                            // store and setNativeAd run.
                            if (nativeAd.getIcon() == null) {
                                ((ImageView) adView.getIconView()).setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(
                                        nativeAd.getIcon().getDrawable());
                                ((ImageView) adView.getIconView()).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }

                        // INVISIBLE keeps the price and store slots' space, so the layout does not
                        // shift when either value is absent.
                        if (nativeAd.getPrice() == null) {
                            ((TextView) adView.getPriceView()).setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) adView.getPriceView()).setVisibility(View.VISIBLE);
                            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                        }

                        if (nativeAd.getStore() == null) {
                            ((TextView) adView.getStoreView()).setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) adView.getStoreView()).setVisibility(View.VISIBLE);
                            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                        }

                        // Called after all assets are bound, so the SDK sees the finished views.
                        adView.setNativeAd(nativeAd);
                        ll_ad_lyt.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        Log.e("Custom Native ads: ", ex.toString());
                    }
                }
            });
            // A failed load never reaches the listener, so both layouts stay as they were.
            builder.build().loadAd(get_adrequest(activity));
            Log.e("onLoaded NativeAd", "");
        } catch (Exception e) {
            Log.e("Home NativeAd Exception", "" + e.toString());
        }
    }


    private ViewUtils() {
    }

}
