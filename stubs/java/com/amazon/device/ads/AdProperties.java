/*
 * Stand-in for the Amazon Mobile Ads SDK class AdProperties, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public class AdProperties {
}
