/*
 * Pairs a fixed ad view with a container that can change or be null, both guarded by the holder's
 * own lock object.
 */
package ad.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ad view and the container it sits in; both are read and changed under lock.
 */
public final class AdViewHolder {

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final BaseAdView2 adView;
    @Nullable
    public AdLayout2 container;

    public AdViewHolder(@NonNull BaseAdView2 adView) {
        this.adView = adView;
    }
}
