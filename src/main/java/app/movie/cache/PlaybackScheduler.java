/*
 * Bundles the collaborators of one playback load and turns load errors into player error
 * callbacks. dispatchUpdate wraps an error in a callback and posts it with DeliverRetryTask to the
 * front of the scheduler's handler. Given a LoadState, that callback calls reportStop, which marks
 * the request stopped and posts an ErrorHandler to the front of the player's handler. The handler
 * and pendingSession are the mutable shared state, and PlaybackReleaser clears them.
 */
package app.movie.cache;

import ad.playback.core.internal.state.AdInfo2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

import ad.view.AdLogger;
import ad.playback.core.AdError2;
import app.image.loader.CacheEntry;
import app.ad.load.queue.AdLoadManager;
import i.e.a.i0.looper.ResultCallback;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;

public final class PlaybackScheduler implements Callback.Handle {

    @NonNull
    public final AdLogger config;
    @NonNull
    public final CacheEntry clock;
    @NonNull
    public final AdInfo2 sessionSource;
    @NonNull
    public final AdLoadManager renderer;
    @NonNull
    public final Sink player;
    @NonNull
    public final Looper looper;

    @Nullable
    public LoadState pendingSession;
    @Nullable
    public Handler handler;

    public PlaybackScheduler(
            @NonNull AdLogger config,
            @NonNull CacheEntry clock,
            @NonNull AdInfo2 sessionSource,
            @NonNull AdLoadManager renderer,
            @NonNull Sink player,
            @NonNull Looper looper) {
        this.config = config;
        this.clock = clock;
        this.sessionSource = sessionSource;
        this.renderer = renderer;
        this.player = player;
        this.looper = looper;
    }

    /** Transition request to failed and notify the player. */
    public final void reportStop(@NonNull LoadState request, @NonNull AdError2 reason) {
        // Version 3 marks a request that is already stopped, so a second report for the same
        // request posts no second error.
        if (request.version == 3) {
            return;
        }
        request.version = 3;

        // The player sink is cast to PartialCacheMoviePlayer. Posting at the front of the queue
        // puts the error ahead of work already waiting on the player's handler.
        PartialCacheMoviePlayer p = (PartialCacheMoviePlayer) player;
        ErrorHandler setPlayer = new ErrorHandler(p, reason);
        p.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(p, setPlayer));
    }

    /**
     * Posts a task to the front of the handler's queue that reports the given error
     * for the session it is run with.
     */
    public final void dispatchUpdate(@NonNull AdError2 e) {
        @NonNull AdError2 reason = e;
        @NonNull ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(Object param) {
                LoadState s = (LoadState) param;
                reportStop(s, reason);
            }
        };

        // The field is read once into a local so that the null check and the post use the same
        // handler.
        Handler h = handler;
        if (h != null) {
            // A post that throws IllegalStateException is swallowed, so the error is dropped
            // instead of reaching the caller.
            try {
                h.postAtFrontOfQueue(new DeliverRetryTask(this, cb));
            } catch (IllegalStateException ignore) {
                // ignored
            }
        }
    }
}
