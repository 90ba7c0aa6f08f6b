package vendor.ads.sdk.core.load;

import androidx.annotation.NonNull;

import app.ad.model.Ad2;

/**
 * One load of an ad, as AdLoader2 hands it out.
 */
public final class AdResult {
    @NonNull
    public final Ad2 ad;

    public AdResult(@NonNull Ad2 ad) {
        this.ad = ad;
    }
}
