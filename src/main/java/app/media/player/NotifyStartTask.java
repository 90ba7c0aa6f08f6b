/*
 * Runnable that reads the player's position, stops running viewability measurement on the
 * controller's trackers, then posts a StallTask with the position and maximum progress to the
 * session dispatcher's handler when a session exists.
 */
package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.StallTask;
import ad.impression.ViewabilityTracker;
import i.e.a.i0.v.beacon.BeaconCondition;

import com.elvovia.ad.MoviePlayerObserver;

import java.util.ArrayList;

public final class NotifyStartTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public NotifyStartTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerControl.Callback listener = this.player.listener;
        int currentPosition = this.player.getCurrentPosition();
        AdController2 controller = (AdController2) ((MoviePlayerObserver) listener).controller;
        // Stop running measurements, resetting those whose condition asks for it
        for (ViewabilityTracker tracker : (ArrayList<ViewabilityTracker>) controller.progressTrackers.trackers) {
            // Reported trackers and those not on clock type 1 or not viewable are left as they
            // are. For example, an unreported viewable tracker on clock 1 with strategy 2 and 1500
            // ms elapsed ends at 0 ms and not viewable; with another strategy it keeps its 1500
            // ms.
            if (!tracker.reported) {
                BeaconCondition condition = tracker.threshold;
                if (condition.eventClockType != 1 || !tracker.viewable) {
                    continue;
                }
                if (condition.measurementStrategy == 2) {
                    tracker.elapsedMs = 0L;
                }
                tracker.viewable = false;
            }
        }
        AdEventDispatcher adEventDispatcher = controller.session;
        if (adEventDispatcher != null) {
            double maxProgress = controller.maxProgress;
            adEventDispatcher.handler.post(new StallTask(adEventDispatcher, currentPosition, maxProgress));
        }
    }
}
