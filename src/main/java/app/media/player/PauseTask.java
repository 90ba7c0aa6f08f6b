/*
 * Runnable that handles a pause: it reads the player's position, moves a playing listener to
 * paused, stops running viewability measurements as NotifyStartTask does, and reports the pause
 * through postPause with the position and maximum progress when the controller has a session
 * dispatcher.
 */
package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import ad.impression.ViewabilityTracker;
import i.e.a.i0.v.beacon.BeaconCondition;

import com.elvovia.ad.MoviePlayerObserver;

import java.util.ArrayList;

public final class PauseTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public PauseTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerControl.Callback listener = this.player.listener;
        int currentPosition = this.player.getCurrentPosition();
        MoviePlayerObserver adListener = (MoviePlayerObserver) listener;
        // Only PLAYING becomes PAUSED; any other state is kept, so ResumeTask, which acts only on
        // PAUSED, reports no resume after a pause that arrived in another state.
        if (adListener.state == MoviePlayerObserver.State.PLAYING) {
            adListener.state = MoviePlayerObserver.State.PAUSED;
        }
        AdController2 controller = (AdController2) adListener.controller;
        // Stop running measurements, resetting those whose condition asks for it
        for (ViewabilityTracker tracker : (ArrayList<ViewabilityTracker>) controller.progressTrackers.trackers) {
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
            // Unlike the state change above, the pause is reported whatever the listener's state
            // was.
            adEventDispatcher.postPause(currentPosition, controller.maxProgress);
        }
    }
}
