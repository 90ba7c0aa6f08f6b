/*
 * Holds the per-condition state for one tracker: the BeaconCondition to watch, the Listener to
 * call when it is reached, the ad's ccId and an AdLogger. The counters start at zero and the flags
 * start false.
 */
package ad.impression;

import androidx.annotation.NonNull;

import ad.view.AdLogger;
import app.ad.model.CcId;
import i.e.a.i0.v.beacon.BeaconCondition;

public final class ViewabilityTracker {

    public interface Listener {
        /**
         * Called with the accumulated view time and the reached condition; every implementation
         * here casts its host to AdController2.
         */
        void onThresholdReached(long viewTime, @NonNull BeaconCondition threshold);
    }

    @NonNull
    public final AdLogger scheduler;
    @NonNull
    public final BeaconCondition threshold;
    @NonNull
    public final Listener listener;
    @NonNull
    public final CcId monitor;

    public long elapsedMs;
    public long lastUpdateMs;
    public boolean viewable;
    public boolean reported;

    public ViewabilityTracker(@NonNull AdLogger scheduler, @NonNull BeaconCondition threshold, @NonNull Listener listener, @NonNull CcId monitor) {
        this.scheduler = scheduler;
        this.threshold = threshold;
        this.listener = listener;
        this.monitor = monitor;
        this.elapsedMs = 0L;
        this.lastUpdateMs = 0L;
        this.viewable = false;
        this.reported = false;
    }
}
