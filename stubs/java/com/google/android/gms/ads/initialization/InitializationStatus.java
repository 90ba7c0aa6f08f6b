/*
 * Stand-in for the Google Mobile Ads SDK class InitializationStatus, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
