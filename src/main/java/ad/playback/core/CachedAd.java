/*
 * Holds one cache entry: LoadRequest sets loaded from the slot type, and inUse starts false. The
 * fields are plain and not volatile.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import vendor.ads.sdk.core.load.AdResult;

/**
 * A cached ad: its load, whether its files are loaded, and whether a shown ad holds it (inUse is
 * changed under this object's monitor).
 */
public final class CachedAd {
    @NonNull
    public final AdResult adResult;
    public boolean loaded;
    public boolean inUse;

    public CachedAd(@NonNull AdResult adResult) {
        this.adResult = adResult;
    }
}
