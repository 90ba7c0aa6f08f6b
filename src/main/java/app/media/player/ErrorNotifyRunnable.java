/*
 * Main-thread task that reports the error stored in an ErrorHandler to the player's listener, cast
 * to MoviePlayerObserver.
 */
package app.media.player;

import ad.playback.core.AdError2;
import com.elvovia.ad.MoviePlayerObserver;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class ErrorNotifyRunnable implements Runnable {

    public final ErrorHandler errorHandler;

    public ErrorNotifyRunnable(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void run() {
        final PartialCacheMoviePlayer player = errorHandler.player;
        final PlayerControl.Callback listener = player.listener;
        // The position is read but not passed on with the error.
        player.getCurrentPosition();
        final AdError2 error = errorHandler.error;
        ((MoviePlayerObserver) listener).onPlayerError(error);
    }
}
