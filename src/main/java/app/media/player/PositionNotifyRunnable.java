/*
 * Main-thread task that reads the controller's current position and passes it to the listener,
 * cast to MoviePlayerObserver, as a playback position update.
 */
package app.media.player;

import com.elvovia.ad.MoviePlayerObserver;

public final class PositionNotifyRunnable implements Runnable {

    public final MediaPlayerController owner;

    public PositionNotifyRunnable(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PlayerControl.Callback listener = owner.listener;
        final int position = owner.getCurrentPosition();
        ((MoviePlayerObserver) listener).onPlaybackPosition(position);
    }
}
