/*
 * Main-thread pause notice. It moves the observer from PLAYING to PAUSED and suspends the progress
 * trackers that have not reported yet. It then tells the ad session about the pause, with the
 * current position and the highest progress reached.
 */
package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import ad.impression.ViewabilityTracker;
import i.e.a.i0.v.beacon.BeaconCondition;
import com.elvovia.ad.MoviePlayerObserver;

import java.util.ArrayList;

public final class PauseRunnable implements Runnable {

    public final MediaPlayerController owner;

    public PauseRunnable(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PlayerControl.Callback listener = owner.listener;
        final int position = owner.getCurrentPosition();
        final MoviePlayerObserver observer = (MoviePlayerObserver) listener;
        // Only a PLAYING observer becomes PAUSED. In other states the trackers and the session are
        // still updated.
        if (observer.state == MoviePlayerObserver.State.PLAYING) {
            observer.state = MoviePlayerObserver.State.PAUSED;
        }
        final AdController2 controller = (AdController2) observer.controller;
        // Stop the running play-time beacons that have not fired yet.
        for (ViewabilityTracker tracker : (ArrayList<ViewabilityTracker>) controller.progressTrackers.trackers) {
            if (!tracker.reported) {
                BeaconCondition condition = tracker.threshold;
                // Only unreported trackers whose condition uses clock type 1 and that are
                // currently viewable are changed. With measurement strategy 2 their elapsed time
                // restarts at zero; otherwise it is kept for when they resume.
                if (condition.eventClockType != 1 || !tracker.viewable) {
                    continue;
                }
                if (condition.measurementStrategy == 2) {
                    tracker.elapsedMs = 0L;
                }
                tracker.viewable = false;
            }
        }
        final AdEventDispatcher dispatcher = controller.session;
        if (dispatcher != null) {
            dispatcher.postPause(position, controller.maxProgress);
        }
    }
}
