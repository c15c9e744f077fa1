// Replacement for the rate-app popup library: called when No thanks is pressed.
package com.appaspect.rateapp.ratinglibrary;

public interface NoThanksListener {
    void onNoThanks();
}
