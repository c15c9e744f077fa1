// Replacement for the rate-app popup library: called when Rate is pressed.
package com.appaspect.rateapp.ratinglibrary;

public interface RateAppListener {
    void onRateApp();
}
