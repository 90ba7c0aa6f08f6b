/*
 * Runs an ErrorHandler against the player's playback state on the player handler. If that handler
 * throws, the Throwable becomes the cause of a new uncaught-exception error. That error goes into
 * a fresh ErrorHandler, so teardown is tried again with it.
 */
package app.media.player;

import ad.playback.core.AdError2;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class SafeInvokeErrorRunnable implements Runnable {

    public final PartialCacheMoviePlayer player;
    public final ResultCallback<StreamHolder> callback;

    public SafeInvokeErrorRunnable(PartialCacheMoviePlayer player, ErrorHandler callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.onResult(player.playbackState);
        } catch(Throwable t) {
            final AdError2 error = new AdError2(com.elvovia.ad.internal.t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, t,
                    null);
            final ErrorHandler errorHandler = new ErrorHandler(player, error);
            // Posting at the front makes the retried teardown run before other queued player work.
            player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, errorHandler));
        }
    }
}
