/*
 * Stand-in for the Amazon Mobile Ads SDK class AdLayout, which no registry serves: only the members this project calls.
 * No ad network is reached from here: a load is answered with NO_FILL on the main thread.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener listener;
    private boolean autoShow;
    private boolean destroyed;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Show the ad in this view as soon as it has loaded. */
    public void enableAutoShow() {
        this.autoShow = true;
    }

    public boolean loadAd(AdTargetingOptions options) {
        if (destroyed) {
            return false;
        }
        // This stub always answers NO_FILL on the main thread; Amazon's AdLayout requests an ad
        // and calls onAdLoaded when one arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(AdLayout.this,
                            new AdError(AdError.ErrorCode.NO_FILL, "No ad for " + adSize));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
