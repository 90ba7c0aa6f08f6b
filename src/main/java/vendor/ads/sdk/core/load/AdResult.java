/*
 * Each allowed AdLoader2.load creates its own AdResult, so the inUse flag belongs to one load, not
 * to the ad shared between loads.
 */
package vendor.ads.sdk.core.load;

import androidx.annotation.NonNull;

import app.ad.model.Ad2;

/**
 * One load of an ad, as AdLoader2 hands it out.
 */
public final class AdResult {
    @NonNull
    public final Ad2 ad;
    /** True while a shown ad holds it; changed under this object's monitor. */
    public boolean inUse;

    public AdResult(@NonNull Ad2 ad) {
        this.ad = ad;
    }
}
