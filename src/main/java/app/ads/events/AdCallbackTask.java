package app.ads.events;

import com.ironsource.sdk.controller.A;

import java.util.Objects;

import app.ads.sdk.handlers.AdUnitEventHandler;
import app.ads.sdk.listeners.product.AdUnitListener;

/**
 * Runnable that hands a product event string to the listener that controller.o returns for the ad
 * type.
 */
public final class AdCallbackTask implements Runnable {
    public com.ironsource.sdk.g.d_2.e_2 adType;
    public A controller;
    public String data;

    public AdCallbackTask(A controller, com.ironsource.sdk.g.d_2.e_2 adType, String data) {
        this.controller = controller;
        this.adType = adType;
        this.data = data;
    }

    @Override
    public final void run() {
        // Rewarded video, interstitial and offer wall reach a listener; other types do nothing.
        if (this.adType == com.ironsource.sdk.g.d_2.e_2.RewardedVideo || this.adType == com.ironsource.sdk.g.d_2.e_2.Interstitial) {
            AdUnitListener listener = this.controller.o(this.adType);
            // With no listener for the type, the event is dropped.
            if (listener != null) {
                ((AdUnitEventHandler) listener).onAdProductEvent(this.adType, this.data);
            }
        } else if (this.adType == com.ironsource.sdk.g.d_2.e_2.OfferWall) {
            A controller = this.controller;
            Objects.requireNonNull(controller);
            // The offer wall's listener is looked up the same way; with none the event is dropped.
            AdUnitListener listener = controller.o(this.adType);
            if (listener != null) {
                ((AdUnitEventHandler) listener).onAdProductEvent(this.adType, this.data);
            }
        }

    }
}
