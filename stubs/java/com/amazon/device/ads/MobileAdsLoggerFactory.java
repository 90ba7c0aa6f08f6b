/*
 * Stand-in for the Amazon Mobile Ads SDK class MobileAdsLoggerFactory, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public class MobileAdsLoggerFactory {
    public MobileAdsLogger createMobileAdsLogger(final String tag) {
        return new MobileAdsLogger() {
            @Override
            public String toString() {
                return tag;
            }
        };
    }
}
