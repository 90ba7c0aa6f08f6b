/*
 * Immutable grouping of an AdWrapper, an AdHolder and a string bundle id; AdWrapper leads to
 * AdDetailsA and AdHolder to AdDetailsB, so one bundle carries both detail shapes.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdBundle {

    @NonNull
    public final AdWrapper wrapper;

    @NonNull
    public final AdHolder holder;

    @NonNull
    public final String bundleId;

    public AdBundle(@NonNull AdWrapper wrapper,
                    @NonNull AdHolder holder, @NonNull String bundleId) {
        this.wrapper = wrapper;
        this.holder = holder;
        this.bundleId = bundleId;
    }
}
