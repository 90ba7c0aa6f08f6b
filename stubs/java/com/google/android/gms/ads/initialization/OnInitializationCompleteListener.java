/*
 * Stand-in for the Google Mobile Ads SDK class OnInitializationCompleteListener, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
