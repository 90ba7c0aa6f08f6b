/*
 * Stand-in for the Amazon Mobile Ads SDK class RegistrationInfo, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public class RegistrationInfo {
    private volatile String appKey;

    public void putAppKey(String appKey) {
        this.appKey = appKey;
    }
}
