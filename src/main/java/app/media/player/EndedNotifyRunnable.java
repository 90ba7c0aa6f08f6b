/*
 * Main-thread task that tells the controller's listener, cast to MoviePlayerObserver, that
 * playback has ended.
 */
package app.media.player;

import com.elvovia.ad.MoviePlayerObserver;

public final class EndedNotifyRunnable implements Runnable {

    public final MediaPlayerController owner;

    public EndedNotifyRunnable(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((MoviePlayerObserver) owner.listener).onPlaybackEnded();
    }
}
