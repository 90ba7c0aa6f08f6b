package com.ironsource.mediationsdk.services;

import ads.mediation.sdk.services.ServiceCollection;

/**
 * Stand-in for the ironSource SDK's services holder, which no registry serves: two providers
 * (a() and b()) whose services are in b.
 */
public class MediationServices {
    private static final MediationServices A = new MediationServices();
    private static final MediationServices B = new MediationServices();

    public final ServiceCollection b = new ServiceCollection();

    public static Object a() {
        return A;
    }

    public static Object b() {
        return B;
    }
}
