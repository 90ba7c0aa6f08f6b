/*
 * Stand-in for the Amazon Mobile Ads SDK interface MobileAdsLogger, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public interface MobileAdsLogger {
}
