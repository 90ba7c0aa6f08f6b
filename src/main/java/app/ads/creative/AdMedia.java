/*
 * Immutable media entry: an index, optional tracking URLs and an optional media resource;
 * AdCreative, AdVariant and AdGroup each require one.
 */
package app.ads.creative;

import androidx.annotation.Nullable;

import app.ad.model.Resource;

public final class AdMedia {

    public final int index;

    @Nullable
    public final TrackingUrls trackingId;

    @Nullable
    public final Resource mediaUrl;

    public AdMedia(int index, @Nullable TrackingUrls trackingId, @Nullable Resource mediaUrl) {
        this.index = index;
        this.trackingId = trackingId;
        this.mediaUrl = mediaUrl;
    }
}
