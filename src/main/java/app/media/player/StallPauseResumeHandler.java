/*
 * Ends a stall once buffering catches up, and leaves an errored player untouched. It fills buffers
 * to the stream position plus the margin; if that succeeds, it cancels the pending stall timeout.
 * STALL then moves to REQUESTING_SURFACE_FOR_PLAYING with a surface request, and STALL_PAUSE moves
 * to PAUSE. Both post ScreenOnHideRunnable to the renderer and NotifyFrameTask to the main
 * handler.
 */
package app.media.player;

import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import i.e.a.i0.screenshot.ScreenOnHideRunnable;
import i.e.a.i0.screenshot.ScreenshotView;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class StallPauseResumeHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;

    public StallPauseResumeHandler(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void onResult(StreamHolder streamHolder) {
        if (player.state == PartialCacheMoviePlayer.PlayerState.ERROR) {
            return;
        }
        final long deadline = streamHolder.position + player.bufferMarginUs;
        if (player.fillBuffers(deadline)) {
            if (player.stallToken != null) {
                // Removing by token drops every queued StallTimeoutRunnable for this stall, and
                // clearing the token makes any one already running do nothing.
                player.playerHandler.removeCallbacksAndMessages(player.stallToken);
                player.stallToken = null;
            }
            if (player.state == PartialCacheMoviePlayer.PlayerState.STALL) {
                player.state = PartialCacheMoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                player.surfaceController.requestSurface();
                final ScreenshotView view = player.frameRenderer;
                view.handler.post(new ScreenOnHideRunnable(view));
                player.mainHandler.post(new NotifyFrameTask(player));
            } else if (player.state == PartialCacheMoviePlayer.PlayerState.STALL_PAUSE) {
                player.state = PartialCacheMoviePlayer.PlayerState.PAUSE;
                final ScreenshotView view = player.frameRenderer;
                view.handler.post(new ScreenOnHideRunnable(view));
                player.mainHandler.post(new NotifyFrameTask(player));
            }
        }
    }
}
