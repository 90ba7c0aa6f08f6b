package app.media.player;

import com.elvovia.ad.MoviePlayerObserver;

/**
 * Forwards end of playback to the player's listener. That listener must be a MoviePlayerObserver, or
 * the cast throws.
 */
public final class NotifyEndTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public NotifyEndTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ((MoviePlayerObserver) this.player.listener).onPlaybackEnded();
    }
}
