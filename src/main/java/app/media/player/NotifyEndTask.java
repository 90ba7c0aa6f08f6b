package app.media.player;

import com.elvovia.ad.AdMovieListener;

/**
 * Forwards end of playback to the player's listener. That listener must be an AdMovieListener, or
 * the cast throws.
 */
public final class NotifyEndTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public NotifyEndTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ((AdMovieListener) this.player.listener).onEnd();
    }
}
