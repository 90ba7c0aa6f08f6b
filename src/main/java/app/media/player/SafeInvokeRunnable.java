/*
 * Runs any ResultCallback against the player's playback state on the player handler and turns a
 * thrown exception into a player error. The Throwable becomes the cause of an uncaught-exception
 * error, which ErrorHandler handles from the front of the queue.
 */
package app.media.player;

import ad.playback.core.AdError2;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class SafeInvokeRunnable implements Runnable {

    public final PartialCacheMoviePlayer player;
    public final ResultCallback<StreamHolder> callback;

    public SafeInvokeRunnable(PartialCacheMoviePlayer player, ResultCallback<StreamHolder> callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // playbackState is read when the task runs, not when it is posted, so the callback
            // sees the latest state.
            callback.onResult(player.playbackState);
        } catch(Throwable t) {
            final AdError2 error = new AdError2(com.elvovia.ad.internal.t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, t,
                    null);
            final ErrorHandler errorHandler = new ErrorHandler(player, error);
            player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, errorHandler));
        }
    }
}
