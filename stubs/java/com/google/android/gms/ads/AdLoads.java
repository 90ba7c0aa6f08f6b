/*
 * Part of the stand-ins for the Google Mobile Ads SDK, which no registry serves: how they answer ad requests.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers for the ad requests of the stand-ins: delivered on the main thread, as the SDK does. */
final class AdLoads {
    private AdLoads() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** With no ad network to ask, a request is answered with "no fill". */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }
}
