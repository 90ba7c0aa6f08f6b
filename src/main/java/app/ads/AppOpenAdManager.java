package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.callbacks.Listener;
import app.util.text.TextHelpers;

/** Holds the state of an app open ad. */
public class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    /**
     * True from the call to show until the ad is dismissed or fails to show.
     */
    public boolean isShowingAd = false;
    public Activity currentActivity;
    public Context context;
    /**
     * Milliseconds from TextHelpers.currentTimeMillis at the last successful load.
     */
    public long loadTime = 0;
    /**
     * Called whenever an ad flow ends: on load failure, on skip, on dismissal or on show failure.
     */
    public Listener listener;


    public AppOpenAdManager(Context context) {
        this.context = context;
    }

    /** Check if ad exists and can be shown. */
    public final boolean isAdAvailable() {
        // An ad loaded more than four hours ago is treated as expired.
        return this.appOpenAd != null && (TextHelpers.currentTimeMillis() - this.loadTime) < (1000 * 60 * 60 * 4);
    }

}
