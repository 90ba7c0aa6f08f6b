/*
 * Singleton wrapper around one AppOpenAdManager. initAppOpenAd must run before isShowingAd or
 * loadAd, since the field is null until then. loadAd starts an app-open ad load whose result goes
 * to an AppOpenAdLoadListener.
 */
package jp.co.miletro.ggm.android.agent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenAdLoadListener;
import app.ads.AppOpenAdManager;
import app.callbacks.Listener;

public class AdLoadAgent {

    private static final AdLoadAgent INSTANCE = new AdLoadAgent();
    public static AdLoadAgent getInstance() {
        return INSTANCE;
    }

    private AppOpenAdManager appOpenAdManager;

    public boolean isShowingAd() {
        return appOpenAdManager.isShowingAd;
    }

    public void initAppOpenAd(Context context) {
        appOpenAdManager = new AppOpenAdManager(context);
    }

    public void loadAd(@NonNull Activity activity, @NonNull Listener listener, @NonNull String adUnitName) {
        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
        // Listener and activity are replaced on every call, even when no new load starts, so the
        // manager holds the latest caller's.
        appOpenAdManager.listener = listener;
        appOpenAdManager.currentActivity = activity;
        Context context = appOpenAdManager.context;
        // load only when no load is running and no ad is available yet
        if (!appOpenAdManager.isLoading && !appOpenAdManager.isAdAvailable()) {
            // Set before the load call so a second loadAd cannot start another load.
            appOpenAdManager.isLoading = true;
            AppOpenAd.load(context, adUnitName, new AdRequest.Builder().build(), new AppOpenAdLoadListener(appOpenAdManager));
        }
    }
}
