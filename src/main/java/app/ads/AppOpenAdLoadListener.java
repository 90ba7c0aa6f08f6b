/*
 * Receives the outcome of an app open ad load and writes it into the shared AppOpenAdManager. A
 * loaded ad is stored with its load time and shown in the manager's current activity unless an ad
 * is already showing or it is not available. Every other outcome, including a failed load, calls
 * the manager's listener to end the flow.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.util.text.TextHelpers;

public class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdManager manager;

    public AppOpenAdLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Called when an app open ad has loaded.
        manager.appOpenAd = ad;
        manager.isLoading = false;
        manager.loadTime = TextHelpers.currentTimeMillis();

        if (manager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            manager.listener.onFinished();
            return;
        }

        if (!manager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            manager.listener.onFinished();
            return;
        }

        // This callback clears the stored ad and the showing flag once the ad closes or fails to
        // show.
        manager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(manager));
        manager.isShowingAd = true;
        manager.appOpenAd.show(manager.currentActivity);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Called when an app open ad has failed to load.
        manager.isLoading = false;
        manager.listener.onFinished();
    }


}
