/*
 * Stand-in for the Google Mobile Ads SDK custom-event interface, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventListener {
    void onAdClicked();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError adError);
}
