/*
 * Callbacks for interstitial failures, split into load and show, each given the placement name and
 * the error that caused it.
 */
package app.banner;

import ads.mediation.sdk.error.AdError2;

public interface InterstitialListener {
    void onInterstitialAdLoadFailed(String placementName, AdError2 error);

    void onInterstitialAdShowFailed(String placementName, AdError2 error);
}
