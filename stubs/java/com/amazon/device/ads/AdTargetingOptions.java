/*
 * Stand-in for the Amazon Mobile Ads SDK class AdTargetingOptions, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
