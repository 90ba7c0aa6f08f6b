/*
 * Immutable record of an AdCollection response, an optional AdLoadState and a long timestamp;
 * ResourceState holds these.
 */
package app.image.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.AdCollection;
import app.ads.state.AdLoadState;

public final class Loaded {
    @NonNull public final AdCollection response;
    @Nullable public final AdLoadState cacheInfo;
    public final long timestamp;

    public Loaded(@NonNull AdCollection response, @Nullable AdLoadState cacheInfo, long timestamp) {
        super();

        this.response = response;
        this.cacheInfo = cacheInfo;
        this.timestamp = timestamp;
    }

}
