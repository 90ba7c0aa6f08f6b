/*
 * Stand-in for the Facebook Audience Network SDK class AudienceNetworkAds, which no registry serves: only the members this project calls.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    /**
     * Only sets a flag here, while the real method initializes the SDK.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
