package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource SDK class IronSource, which no registry serves in a version that
 * matches this project: only the ad-unit enum this project names.
 */
public final class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER,
        NATIVE_AD
    }
}
