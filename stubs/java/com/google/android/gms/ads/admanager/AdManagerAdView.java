/*
 * Stand-in for the Google Mobile Ads SDK class AdManagerAdView, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    /** The first of the sizes set, or null before any is set. */
    public AdSize getAdSize() {
        return adSizes != null && adSizes.length > 0 ? adSizes[0] : null;
    }
}
