/*
 * Stand-in for the Amazon Mobile Ads SDK interface Ad, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public interface Ad {
}
