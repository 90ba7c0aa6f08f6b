/*
 * Stand-in for the Google Mobile Ads SDK class MobileAds, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** No ad network is reached from here: every ad load reports "no fill" in this domain. */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        AdLoads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The stub reports an empty status after one post to the main thread and
                    // starts no adapters, unlike the SDK.
                    listener.onInitializationComplete(new InitializationStatus() {});
                }
            }
        });
    }
}
