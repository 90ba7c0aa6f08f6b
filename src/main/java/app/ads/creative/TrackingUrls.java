/*
 * Immutable set of three non-null URL strings for impression, click and error tracking; AdMedia
 * refers to it as an optional trackingId.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class TrackingUrls {

    @NonNull
    public final String impressionUrl;

    @NonNull
    public final String clickUrl;

    @NonNull
    public final String errorUrl;

    public TrackingUrls(@NonNull String impressionUrl, @NonNull String clickUrl,
                        @NonNull String errorUrl) {
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.errorUrl = errorUrl;
    }
}
