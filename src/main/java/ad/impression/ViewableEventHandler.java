/*
 * Shared listener for every tracker after the two fixed ones, invoked once per reached condition.
 * With a session present, it runs three independent steps in order. First, if an OMID session
 * exists, it makes at most one OMID call, chosen by matching the condition against the fixed
 * ratios and then the quartiles. Next, it sends the beacon of the first matching sizeList group.
 * Last, it sends a click for each matching extra tracking url.
 */
package ad.impression;

import ad.playback.core.internal.util.Result2;

import androidx.annotation.NonNull;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reports the OMID impression and quartile events and sends the beacons whose
 * condition matches the reached one.
 */
public final class ViewableEventHandler implements ViewabilityTracker.Listener {
    public final ImpressionHost host;

    public ViewableEventHandler(AdController2 host) {
        this.host = host;
    }

    @Override
    public final void onThresholdReached(long viewTime, @NonNull BeaconCondition threshold) {
        AdController2 controller = (AdController2) host;
        AdEventDispatcher session = controller.session;
        if (session != null) {
            // maxProgress is read once and used as the ratio for the group beacon below.
            double maxRatio = controller.maxProgress;

            // These are null unless the set was built for a movie ad with positive priority, and
            // equals(null) is false, so their branches then never match.
            ViewabilityTrackerSet set = controller.progressTrackers;
            BeaconCondition for25Pct = set.quarterThreshold;
            BeaconCondition for50Pct = set.halfThreshold;
            BeaconCondition for75Pct = set.threeQuarterThreshold;

            // The else-if chain makes at most one OMID call per callback, testing the fixed ratios
            // before the quartiles.
            if (session.adState.omidSession != null) {
                if (threshold.equals(ViewabilityThresholds.ZERO)) {
                    OmidSession omid1 = session.adState.omidSession;
                    // impressionOccurred is sent only when impressionType matches the ratio: 5 for
                    // ZERO, 6 for HALF and 8 for FULL; any other type skips it.
                    if (omid1.adUnit.impressionType == 5) {
                        Object tag = omid1.tag;
                        {
                            // Failures come back in the Result2 rather than being thrown and are
                            // logged to the OMID dispatcher; the beacons below are sent either
                            // way.
                            Result2 result = OmidReflection.invokeOmid(OmidReflection.impressionOccurredMethod, void.class, tag);
                            if (!result.success) {
                                ViewUtils.logEvent(omid1.dispatcher, result.error);
                            }
                        }
                    }
                } else if (threshold.equals(ViewabilityThresholds.HALF)) {
                    OmidSession omid1 = session.adState.omidSession;
                    if (omid1.adUnit.impressionType == 6) {
                        Object tag = omid1.tag;
                        {
                            Result2 result = OmidReflection.invokeOmid(OmidReflection.impressionOccurredMethod, void.class, tag);
                            if (!result.success) {
                                ViewUtils.logEvent(omid1.dispatcher, result.error);
                            }
                        }
                    }
                } else if (threshold.equals(ViewabilityThresholds.FULL)) {
                    OmidSession omid1 = session.adState.omidSession;
                    if (omid1.adUnit.impressionType == 8) {
                        Object tag = omid1.tag;
                        {
                            Result2 result = OmidReflection.invokeOmid(OmidReflection.impressionOccurredMethod, void.class, tag);
                            if (!result.success) {
                                ViewUtils.logEvent(omid1.dispatcher, result.error);
                            }
                        }
                    }
                } else if (threshold.equals(for25Pct)) {
                    OmidSession omid1 = session.adState.omidSession;
                    // Quartile events use the OMID data object rather than the tag, and are
                    // skipped when it is null.
                    Object adSession = omid1.data;
                    if (adSession != null) {
                        Result2 result = OmidReflection.invokeOmid(OmidReflection.firstQuartileMethod, void.class, adSession);
                        if (!result.success) {
                            ViewUtils.logEvent(omid1.dispatcher, result.error);
                        }
                    }
                } else if (threshold.equals(for50Pct)) {
                    OmidSession omid1 = session.adState.omidSession;
                    Object adSession = omid1.data;
                    if (adSession != null) {
                        Result2 result = OmidReflection.invokeOmid(OmidReflection.midpointMethod, void.class, adSession);
                        if (!result.success) {
                            ViewUtils.logEvent(omid1.dispatcher, result.error);
                        }
                    }
                } else if (threshold.equals(for75Pct)) {
                    OmidSession omid1 = session.adState.omidSession;
                    Object adSession = omid1.data;
                    if (adSession != null) {
                        Result2 result = OmidReflection.invokeOmid(OmidReflection.thirdQuartileMethod, void.class, adSession);
                        if (!result.success) {
                            ViewUtils.logEvent(omid1.dispatcher, result.error);
                        }
                    }
                }
            }

            // send the beacon of the first group whose condition matches
            {
                // Only the first group with an equal condition is used, so a later group sharing
                // that condition never gets its beaconId sent; a null sizeList sends nothing.
                List<BeaconGroup> groups = session.adState.ad.sizeList;
                BeaconGroup group = null;
                if (groups != null) {
                    Iterator<BeaconGroup> iterator = groups.iterator();
                    do {
                        if (!iterator.hasNext()) break;
                        BeaconGroup threshold1 = iterator.next();
                        if (threshold.equals(threshold1.beaconCondition)) {
                            group = threshold1;
                            break;
                        }
                    } while (true);
                }
                if (group != null) {
                    session.sendBeacon(group.beaconId, viewTime, maxRatio, threshold, null);
                }
            }

            // send every extra tracking url whose condition matches
            {
                List<ExtraTrackingBeacon> trackers1;
                // Unlike the groups, every matching tracker is collected, in list order; a null
                // list yields an empty one.
                List<ExtraTrackingBeacon> entries = session.adState.ad.trackers;
                if (entries == null)
                    trackers1 = Collections.emptyList();
                else {
                    ArrayList<ExtraTrackingBeacon> trackers = new ArrayList<>();
                    // The labelled loop body runs exactly once.
                    outer:
                    do {
                        for (ExtraTrackingBeacon entry : entries)
                            if (threshold.equals(entry.beaconCondition)) trackers.add(entry);
                        trackers1 = trackers;
                        break outer;
                    } while (true);
                }
                // Each match sends its url through sendClick on the inner session rather than
                // through sendBeacon.
                for (ExtraTrackingBeacon tracker : trackers1)
                    session.session.sendClick(tracker.url);
            }
        }
    }
}
