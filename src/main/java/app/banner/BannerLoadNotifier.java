/*
 * Forwards banner load failures to the registered BannerLoadListener through MainThreadDispatcher
 * and logs each failure against its placement name.
 */
package app.banner;

import ads.mediation.sdk.error.AdError2;

public final class BannerLoadNotifier extends MainThreadDispatcher<BannerLoadListener> {
    public final void notifyBannerLoadFailed(final String placementName, final AdError2 error) {
        // The listener is read once here, so the posted runnable uses whichever listener was set
        // at call time even if callback changes before it runs. The flag passed to dispatch
        // records whether any listener was set.
        final BannerLoadListener listener = this.callback;
        MainThreadDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                MainThreadDispatcher.log(placementName,
                        "onBannerAdLoadFailed() error = " + error.message);
                if (listener != null) {
                    listener.onBannerAdLoadFailed(placementName, error);
                }
            }
        }, listener != null);
    }
}
