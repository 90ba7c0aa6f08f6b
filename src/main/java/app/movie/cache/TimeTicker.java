/*
 * Drives the player's clock from a TimeAnimator. On every tick while running, it posts a
 * ClockUpdateHandler with the current playback time to the player's handler, wrapped in a
 * SafeInvokeRunnable. The owner must be a PartialCacheMoviePlayer, because every tick casts it to
 * that type.
 */
package app.movie.cache;

import android.animation.TimeAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

import app.media.player.ClockUpdateHandler;
import app.media.player.SafeInvokeRunnable;

public final class TimeTicker implements TimeAnimator.TimeListener {
    @Nullable
    public TimeAnimator animator;
    @NonNull
    public final Owner owner;

    public long startTime;
    public long elapsedUs;
    public boolean firstFrame;
    public boolean finished;
    public boolean running;
    /** Set while the clock waits for the audio output's first data. */
    public boolean followsAudio;

    public TimeTicker(@NonNull Owner owner) {
        this.owner = owner;

        finished = false;
        animator = null;

        startTime = 0;
        elapsedUs = 0;
        firstFrame = true;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animator, long totalTimeMs, long elapsedTimeMs) {
        // Ticks that arrive while not running are ignored and do not advance elapsedUs.
        if (!running) return;
        // The first tick reports startTime unchanged and discards its delta, so time is counted
        // only from the next tick.
        if (firstFrame) {
            firstFrame = false;
            PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) owner;
            ClockUpdateHandler update = new ClockUpdateHandler(player, startTime);
            player.playerHandler.post(new SafeInvokeRunnable(player, update));
        } else {
            // Animator deltas are in milliseconds. For example, three 16 ms ticks after the first
            // give elapsedUs 48000 and report startTime + 48000.
            elapsedUs += (elapsedTimeMs * 1000);
            PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) owner;
            ClockUpdateHandler update = new ClockUpdateHandler(player, startTime + elapsedUs);
            player.playerHandler.post(new SafeInvokeRunnable(player, update));
        }
    }

    /**
     * Ends and drops the animator, so a second call does nothing. running and the other flags are
     * left unchanged.
     */
    public void stop() {
        if (animator == null) {
            return;
        }
        animator.end();
        animator = null;
    }

    public interface Owner {
    }
}
