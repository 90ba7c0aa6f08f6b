package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

/**
 * Clears the ad after it closes or fails to show, so isAdAvailable returns false and the same ad
 * is not shown again. It then reports completion.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        Log.d("AppOpenAdManager", "Ad dismissed fullscreen content.");
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.listener.onFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when fullscreen content failed to show.
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        // Reset so that the next loaded ad may be shown.
        manager.isShowingAd = false;

        Log.d("AppOpenAdManager", adError.getMessage());
        // Same completion signal as on dismissal, so the caller continues in either case.
        manager.listener.onFinished();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("AppOpenAdManager", "Ad showed fullscreen content.");
        // Only checks that the listener is set; completion is reported when the ad is dismissed.
        Objects.requireNonNull(manager.listener);
    }
}
