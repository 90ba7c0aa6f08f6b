/*
 * Stand-in for the Google Mobile Ads SDK custom-event interface, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
