/*
 * Reports an ad product init failure by calling onAdProductInitFailed on the listener controller.o
 * returns for the ad type, passing the stored message and null as the second argument. Rewarded
 * video, interstitial and banner are reported only when the stored AdProductData is present with a
 * non-empty demandSourceName, and they also log under the controller's d tag. Offer wall and offer
 * wall credits skip those checks, and every other type does nothing.
 */
package app.ads.events;

import android.text.TextUtils;
import android.util.Log;

import com.ironsource.sdk.controller.A;

import java.util.Objects;

import app.ads.sdk.handlers.AdUnitEventHandler;
import app.ads.sdk.listeners.product.AdUnitListener;
import app.ads.sdk.model.AdProductData;

public final class ProductFailureTask implements Runnable {
    public com.ironsource.sdk.g.d_2.e_2 adType;
    public A controller;
    /**
     * Holds the AdProductData whose demandSourceName is checked; despite the name it is not a
     * listener.
     */
    public AdProductData listener;
    public String message;

    public ProductFailureTask(A controller, com.ironsource.sdk.g.d_2.e_2 adType, AdProductData listener, String message) {
        this.controller = controller;
        this.adType = adType;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        if (com.ironsource.sdk.g.d_2.e_2.RewardedVideo == this.adType || com.ironsource.sdk.g.d_2.e_2.Interstitial == this.adType || com.ironsource.sdk.g.d_2.e_2.Banner == this.adType) {
            AdProductData data = this.listener;
            if (null != data) {
                Objects.requireNonNull(data);
                // TextUtils.isEmpty treats null and "" alike, so either one suppresses both the
                // log and the report.
                if (!TextUtils.isEmpty(data.demandSourceName)) {
                    AdUnitListener adListener = this.controller.o(this.adType);
                    // The log line is written even when no listener is found.
                    Log.d(this.controller.d, "onAdProductInitFailed (message:" + this.message + ")(" + this.adType + ")");
                    if (adListener != null) {
                        com.ironsource.sdk.g.d_2.e_2 type = this.adType;
                        Objects.requireNonNull(this.listener);
                        String text = this.message;
                        ((AdUnitEventHandler) adListener).onAdProductInitFailed(type, null, text);
                    }
                }
            }
        } else if (com.ironsource.sdk.g.d_2.e_2.OfferWall == this.adType) {
            A offerWallController = this.controller;
            // A null controller throws NullPointerException instead of skipping the report.
            Objects.requireNonNull(offerWallController);
            // The offer wall's listener hears the failure; with none nothing is reported.
            AdUnitListener offerWallListener = offerWallController.o(this.adType);
            if (offerWallListener != null) {
                ((AdUnitEventHandler) offerWallListener).onAdProductInitFailed(this.adType, null, this.message);
            }
        } else if (com.ironsource.sdk.g.d_2.e_2.OfferWallCredits == this.adType) {
            A creditsController = this.controller;
            Objects.requireNonNull(creditsController);
            // The credits listener hears the failure; with none nothing is reported.
            AdUnitListener creditsListener = creditsController.o(this.adType);
            if (creditsListener != null) {
                ((AdUnitEventHandler) creditsListener).onAdProductInitFailed(this.adType, null, this.message);
            }
        }

    }
}
