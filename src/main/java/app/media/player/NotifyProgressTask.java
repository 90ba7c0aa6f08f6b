/*
 * Runnable that reads the player's position when run and passes it to the listener's
 * onPlaybackPosition; the listener must be a MoviePlayerObserver or the cast throws.
 */
package app.media.player;

import com.elvovia.ad.MoviePlayerObserver;

public final class NotifyProgressTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public NotifyProgressTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerControl.Callback listener = this.player.listener;
        int currentPosition = this.player.getCurrentPosition();
        ((MoviePlayerObserver) listener).onPlaybackPosition(currentPosition);
    }
}
