/*
 * Counts loads per ad's ccId in loads; each allowed load raises that count and returns a new
 * AdResult.
 */
package vendor.ads.sdk.core.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Ad2;
import app.ad.model.CcId;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an ad for showing, at most maxLoads times per ad; past that, load gives null.
 */
public final class AdLoader2 {
    public final int maxLoads;
    @NonNull
    public final Map<CcId, Integer> loads = new HashMap<>();

    public AdLoader2(int maxLoads) {
        this.maxLoads = maxLoads;
    }

    @Nullable
    public final synchronized AdResult load(@NonNull Ad2 ad) {
        Integer count = this.loads.get(ad.ccId);
        // With maxLoads 2: the first load stores 1, the second 2, the third computes 3, returns
        // null and leaves the count at 2, so counts never pass maxLoads; maxLoads 0 or below
        // always gives null.
        int next = count == null ? 1 : count + 1;
        if (next > this.maxLoads) {
            return null;
        }
        this.loads.put(ad.ccId, next);
        return new AdResult(ad);
    }
}
