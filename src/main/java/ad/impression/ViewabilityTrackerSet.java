/*
 * Builds every viewability tracker for one ad and keeps the quartile conditions that
 * ViewableEventHandler compares against later. The first two trackers are fixed: minSize's
 * condition goes to ImpressionLoadHandler and maxSize's to ImpressionBeaconHandler. A set of
 * further conditions then gets one ViewableEventHandler tracker each. The set holds the three
 * ViewabilityThresholds, each non-null condition from sizeList and trackers, and, for movie ads,
 * three quartile points.
 */
package ad.impression;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;

import ad.view.AdController2;
import ad.view.AdLogger;
import app.ad.model.Ad2;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ViewabilityTrackerSet {
    @NonNull
    public final ArrayList<ViewabilityTracker> trackers;
    @Nullable
    public final BeaconCondition quarterThreshold;
    @Nullable
    public final BeaconCondition halfThreshold;
    @Nullable
    public final BeaconCondition threeQuarterThreshold;

    public ViewabilityTrackerSet(@NonNull Ad2 ad, @NonNull AdLogger scheduler, @NonNull AdController2 controller) {
        BeaconCondition for25Pct = null;
        BeaconCondition for50Pct = null;
        BeaconCondition for75Pct = null;
        ArrayList<ViewabilityTracker> trackers = new ArrayList<>();
        // Each tracker gets its own handler instance, and all of them point at the same
        // controller.
        ImpressionLoadHandler transientErrorHandler = new ImpressionLoadHandler(controller);
        trackers.add(new ViewabilityTracker(scheduler, ad.minSize.beaconCondition, transientErrorHandler, ad.ccId));
        ImpressionBeaconHandler maxImpressionHandler = new ImpressionBeaconHandler(controller);
        trackers.add(new ViewabilityTracker(scheduler, ad.maxSize.beaconCondition, maxImpressionHandler, ad.ccId));
        // A HashSet merges conditions that BeaconCondition's equals and hashCode treat as equal. A
        // condition shared by several groups or trackers therefore gets one tracker, whose single
        // callback sends all matching beacons.
        HashSet<BeaconCondition> thresholds = new HashSet<>();
        thresholds.add(ViewabilityThresholds.ZERO);
        thresholds.add(ViewabilityThresholds.HALF);
        thresholds.add(ViewabilityThresholds.FULL);
        // Conditions from sizeList and trackers are gathered here before being merged; null
        // conditions are skipped, and a null list adds nothing.
        HashSet<BeaconCondition> thresholds1 = new HashSet<>();
        List<BeaconGroup> beaconEntries;
        beaconEntries = ad.sizeList;
        if (beaconEntries != null) {
            BeaconCondition threshold1;
            for (BeaconGroup beaconEntry : beaconEntries) {
                threshold1 = beaconEntry.beaconCondition;
                if (threshold1 != null) {
                    thresholds1.add(threshold1);
                }
            }
        }
        List<ExtraTrackingBeacon> trackers1 = ad.trackers;
        if (trackers1 != null) {
            BeaconCondition threshold;
            for (ExtraTrackingBeacon tracker : trackers1) {
                threshold = tracker.beaconCondition;
                if (threshold != null) {
                    thresholds1.add(threshold);
                }
            }
        }
        thresholds.addAll(thresholds1);
        // movie creatives with a positive value also track the 25%, 50% and 75% points
        if (ad.creativeType == CreativeType.MOVIE && ad.priority.intValue() > 0L) {
            // The quartiles use integer division on priority: 30000 gives 7500, 15000 and 22500,
            // while 3 gives 0, 1 and 2. For non-movie ads these stay null.
            for25Pct = new BeaconCondition(1, 3, ad.priority.intValue() / 4L, 0.0);
            for50Pct = new BeaconCondition(1, 3, ad.priority.intValue() / 2L, 0.0);
            for75Pct = new BeaconCondition(1, 3, ad.priority.intValue() * 3L / 4L, 0.0);
            thresholds.add(for25Pct);
            thresholds.add(for50Pct);
            thresholds.add(for75Pct);
        }

        // One ViewableEventHandler per remaining condition; the order follows HashSet iteration
        // and is not defined.
        for (BeaconCondition threshold2 : thresholds)
            trackers.add(new ViewabilityTracker(scheduler, threshold2, new ViewableEventHandler(controller), ad.ccId));

        this.trackers = trackers;
        this.quarterThreshold = for25Pct;
        this.halfThreshold = for50Pct;
        this.threeQuarterThreshold = for75Pct;
    }
}
