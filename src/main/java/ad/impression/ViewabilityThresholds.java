/*
 * Shared constants that ViewabilityTrackerSet always tracks and that ViewableEventHandler matches
 * with equals to pick an OMID impression call.
 */
package ad.impression;

import androidx.annotation.NonNull;

import i.e.a.i0.v.beacon.BeaconCondition;

/**
 * Beacon conditions for view ratios of 0, 0.5 and 1.0.
 */
public final class ViewabilityThresholds {

    @NonNull
    public static final BeaconCondition ZERO = new BeaconCondition(2, 2, 0L, 0.0);
    @NonNull
    public static final BeaconCondition HALF = new BeaconCondition(2, 2, 0L, 0.5);
    @NonNull
    public static final BeaconCondition FULL = new BeaconCondition(2, 2, 0L, 1.0);

}
