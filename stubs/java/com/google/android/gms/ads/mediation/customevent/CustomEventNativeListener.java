/*
 * Stand-in for the Google Mobile Ads SDK custom-event interface, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public interface CustomEventNativeListener extends CustomEventListener {
    void onAdLoaded(UnifiedNativeAdMapper mapper);
}
