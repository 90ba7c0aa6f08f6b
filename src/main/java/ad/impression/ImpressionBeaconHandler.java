/*
 * Listener that ViewabilityTrackerSet attaches to the tracker built on the ad's maxSize condition.
 * When that condition is reached, it sends beacon 14 and fires the viewable-impression beacons
 * through the controller's session.
 */
package ad.impression;

import androidx.annotation.NonNull;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import i.e.a.i0.v.beacon.BeaconCondition;

public final class ImpressionBeaconHandler implements ViewabilityTracker.Listener {
    public final ImpressionHost host;

    public ImpressionBeaconHandler(AdController2 host) {
        this.host = host;
    }

    @Override
    public final void onThresholdReached(long viewTime, @NonNull BeaconCondition threshold) {
        AdController2 controller = (AdController2) host;
        AdEventDispatcher session = controller.session;
        // With no session there is nothing to report, so the callback is dropped without error.
        if (session != null) {
            session.sendBeacon(14, viewTime, controller.maxProgress, session.adState.ad.maxSize.beaconCondition, null);
            session.fireBeacons(com.elvovia.ad.internal.ad.beacon.e_2.VIEWABLE_IMPRESSION);
        }
    }
}
