/*
 * Task that delivers a stored error to the controller's listener, cast to MoviePlayerObserver.
 */
package app.media.player;

import ad.playback.core.AdError2;
import com.elvovia.ad.MoviePlayerObserver;

public final class ErrorCallbackRunnable implements Runnable {

    public final MediaPlayerController owner;
    public final AdError2 error;

    public ErrorCallbackRunnable(MediaPlayerController owner, AdError2 error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        final PlayerControl.Callback listener = owner.listener;
        // The current position is read, but its value is not passed to the listener.
        owner.getCurrentPosition();
        ((MoviePlayerObserver) listener).onPlayerError(error);
    }
}
