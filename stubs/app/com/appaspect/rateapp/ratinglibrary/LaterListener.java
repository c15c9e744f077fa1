// Replacement for the rate-app popup library: called when Later is pressed.
package com.appaspect.rateapp.ratinglibrary;

public interface LaterListener {
    void onLater();
}
