/*
 * Captures an AdError2 together with its request, placement and timestamp. It also keeps the ad
 * and its load time when an AdInfo2 is supplied.
 */
package ad.impression;

import ad.playback.core.internal.state.AdInfo2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.AdError2;
import ad.playback.core.internal.state.AdRequest2;
import app.ad.model.Ad2;
import ad.volume.VolumeState;

public final class ImpressionRecord {
    @Nullable
    public final Ad2 ad;
    @NonNull
    public final AdRequest2 thresholds;
    @NonNull
    public final AdError2 error;
    @NonNull
    public final VolumeState placement;
    public final long timestamp;
    @Nullable
    public final Long loadTime;

    /**
     * A null adInfo leaves both ad and loadTime null. Otherwise loadTime is boxed after being read
     * under the AdInfo2 monitor, as ImpressionParams does.
     */
    public ImpressionRecord(@Nullable AdInfo2 adInfo, @NonNull AdRequest2 thresholds, @NonNull AdError2 error, @NonNull VolumeState placement, long timestamp) {
        this.ad = adInfo == null ? null : adInfo.ad;
        if (adInfo == null) {
            this.loadTime = null;
        } else {
            // access the synchronized value
            synchronized (adInfo) {
                this.loadTime = adInfo.loadTime;
            }
        }
        this.thresholds = thresholds;
        this.error = error;
        this.placement = placement;
        this.timestamp = timestamp;
    }
}
