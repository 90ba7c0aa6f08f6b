/*
 * Periodic stall watchdog on the player handler. While a stall token exists, it fails playback
 * with a stall-timeout error once uptime passes stallDeadline. Otherwise it reschedules itself 500
 * ms later under the same token.
 */
package app.media.player;

import android.os.SystemClock;

import ad.playback.core.AdError2;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class StallTimeoutRunnable implements Runnable {

    public final PartialCacheMoviePlayer player;

    public StallTimeoutRunnable(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // Nothing to do once playback has recovered.
        if (player.stallToken != null) {
            // Fail once the deadline has passed.
            if (SystemClock.uptimeMillis() > player.stallDeadline) {
                final AdError2 error = new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT);
                final ErrorHandler errorHandler = new ErrorHandler(player, error);
                // The error reaches ErrorHandler from the front of the queue through
                // SafeInvokeErrorRunnable, and no further check is posted.
                player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, errorHandler));
            }
            // Check again after a fixed interval.
            else {
                // Tagging the message with stallToken lets the stall handlers cancel the chain
                // with one removeCallbacksAndMessages call.
                player.playerHandler.postAtTime(new StallTimeoutRunnable(player), player.stallToken, SystemClock.uptimeMillis() + 500L);
            }
        }
    }
}
