/*
 * Runs a callback with the session's StreamHolder on the session's handler. Any Throwable the
 * callback throws becomes an audio-player error, posted to the front of the player's handler.
 */
package app.playback.sync.audio;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import i.e.a.i0.looper.ResultCallback;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;

public final class SafeRunnable implements Runnable {
    public final DecoderSession session;
    public final ResultCallback callback;

    public SafeRunnable(final DecoderSession session, final StateCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.onResult(session.queue);
        } catch (Throwable e) {
            final DecoderSession.Listener listener = session.listener;
            // Catching Throwable covers Errors as well as exceptions, so a failing callback is
            // reported as a player error instead of reaching the looper.
            final AdError2 error = new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_AUDIO_PLAYER_UNCAUGHT_EXCEPTION, null, e, null);
            // Here the session's listener itself is cast to the player.
            final PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) listener;
            final ErrorHandler setPlayer = new ErrorHandler(player, error);
            player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, setPlayer));
        }
    }
}
