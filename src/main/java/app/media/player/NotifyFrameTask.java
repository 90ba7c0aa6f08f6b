/*
 * Runnable that reads the player's position and, when the listener's controller has a dispatcher
 * session, posts a RecoverTask with that position and the controller's maximum progress to the
 * dispatcher's handler.
 */
package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.RecoverTask;

import com.elvovia.ad.MoviePlayerObserver;

public final class NotifyFrameTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public NotifyFrameTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerControl.Callback listener = this.player.listener;
        int currentPosition = this.player.getCurrentPosition();
        // Both casts assume the player's listener is a MoviePlayerObserver whose controller is an
        // AdController2; otherwise they throw.
        AdController2 controller = (AdController2) ((MoviePlayerObserver) listener).controller;
        AdEventDispatcher adEventDispatcher = controller.session;
        if (adEventDispatcher != null) {
            double maxProgress = controller.maxProgress;
            adEventDispatcher.handler.post(new RecoverTask(adEventDispatcher, currentPosition, maxProgress));
        }
    }
}
