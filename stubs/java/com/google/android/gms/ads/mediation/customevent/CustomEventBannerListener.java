/*
 * Stand-in for the Google Mobile Ads SDK custom-event interface, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
