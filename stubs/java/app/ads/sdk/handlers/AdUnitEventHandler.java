package app.ads.sdk.handlers;

import com.ironsource.sdk.g.d_2;

import app.ads.sdk.listeners.product.AdUnitListener;

/**
 * Stand-in for the ironSource SDK's product event handler, which no registry serves: only the
 * callbacks this project calls.
 */
public interface AdUnitEventHandler extends AdUnitListener {
    void onAdProductEvent(d_2.e_2 productType, String data);

    void onAdProductInitFailed(d_2.e_2 productType, String demandSourceName, String message);
}
