/*
 * Callback for a failed banner load, given the placement name and the error that caused it.
 */
package app.banner;

import ads.mediation.sdk.error.AdError2;

public interface BannerLoadListener {
    void onBannerAdLoadFailed(String placementName, AdError2 error);
}
