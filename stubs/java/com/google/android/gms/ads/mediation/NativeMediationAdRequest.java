/*
 * Stand-in for the Google Mobile Ads SDK mediation request type (the custom-event API), which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation;

public interface NativeMediationAdRequest extends MediationAdRequest {
}
