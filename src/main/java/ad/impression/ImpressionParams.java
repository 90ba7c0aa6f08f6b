/*
 * Snapshot of the context for one ad impression, built either from an AdInfo2 or from explicit
 * values. Most fields are fixed at construction. A few fields stay mutable and are left at their
 * defaults for later callers to set.
 */
package ad.impression;

import ad.playback.core.internal.state.AdInfo2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.internal.state.AdRequest2;
import app.ad.model.Ad2;
import i.e.a.i0.v.beacon.BeaconCondition;
import ad.volume.VolumeState;

import java.util.Map;

public final class ImpressionParams {
    @Nullable
    public BeaconCondition pendingThreshold;

    public final long viewTime;
    /**
     * Copied from the ad info while holding its lock, so that it is read consistently.
     */
    public final long loadTime;
    @NonNull
    public final AdRequest2 thresholds;
    @NonNull
    public final Ad2 ad;
    @NonNull
    public final int slot;
    @NonNull
    public final VolumeState placement;
    @NonNull
    public final com.elvovia.ad.internal.beacon.e_2 beacon;
    public final boolean autoPlay;
    public final double viewRatio;
    /**
     * Like beaconOnly, pendingThreshold and trackingParams, this starts at its default (false or
     * null); neither constructor sets it.
     */
    public boolean notified;
    /** A click (type 3) that is only counted, with no redirect to the landing page. */
    public boolean beaconOnly;
    @Nullable
    public Map<String, String> trackingParams;

    /**
     * Forwards the AdInfo2's ad, request, beacon type and autoplay flag as read directly; only
     * loadTime goes through a synchronized read.
     */
    public ImpressionParams(@NonNull AdInfo2 adInfo, @NonNull int slot, @NonNull VolumeState placement, long viewTime, double viewRatio) {
        this(adInfo.ad, adInfo.request,
                slot, placement, adInfo.beaconType, adInfo.autoPlay,
                viewTime, readSyncedValue(adInfo), viewRatio);
    }

    /**
     * Synchronizes on the AdInfo2 object itself, the same monitor ImpressionRecord uses for this
     * field.
     */
    private static long readSyncedValue(@NonNull AdInfo2 adInfo) {
        // access the synchronized value
        synchronized (adInfo) {
            return adInfo.loadTime;
        }
    }

    /**
     * Assigns each argument as given, without checks; the mutable fields keep their defaults.
     */
    public ImpressionParams(@NonNull Ad2 ad, @NonNull AdRequest2 thresholds,
                            @NonNull int slot, @NonNull VolumeState placement,
                            @NonNull com.elvovia.ad.internal.beacon.e_2 beacon, boolean autoPlay,
                            long viewTime, long loadTime, double viewRatio) {
        this.thresholds = thresholds;
        this.ad = ad;
        this.slot = slot;
        this.placement = placement;
        this.beacon = beacon;
        this.autoPlay = autoPlay;
        this.viewTime = viewTime;
        this.loadTime = loadTime;
        this.viewRatio = viewRatio;
    }
}
