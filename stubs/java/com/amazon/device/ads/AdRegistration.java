/*
 * Stand-in for the Amazon Mobile Ads SDK class AdRegistration, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public final class AdRegistration {
    private static final RegistrationInfo REGISTRATION_INFO = new RegistrationInfo();

    private AdRegistration() {
    }

    /** The one registration of this app with the ad network (its application key). */
    public static RegistrationInfo getRegistrationInfo() {
        return REGISTRATION_INFO;
    }
}
