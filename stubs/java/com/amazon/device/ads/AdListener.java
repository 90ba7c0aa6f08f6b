/*
 * Stand-in for the Amazon Mobile Ads SDK interface AdListener, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties adProperties);

    void onAdFailedToLoad(Ad ad, AdError error);

    void onAdExpanded(Ad ad);

    void onAdCollapsed(Ad ad);
}
