/*
 * Resumes from a stall when buffers fill, and does nothing for a player in ERROR. After a
 * successful fill it cancels the stall watchdog. From STALL it requests a surface and moves to
 * REQUESTING_SURFACE_FOR_PLAYING; from STALL_PAUSE it moves to PAUSE. Both paths hide the
 * renderer's still image through ScreenOnHideRunnable and post NotifyFrameTask to the main
 * handler.
 */
package app.media.player;

import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import i.e.a.i0.screenshot.ScreenOnHideRunnable;
import i.e.a.i0.screenshot.ScreenshotView;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class StallResumeHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;

    public StallResumeHandler(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void onResult(StreamHolder streamHolder) {
        if (player.state == PartialCacheMoviePlayer.PlayerState.ERROR) {
            return;
        }
        // For example, a position of 2,000,000 and a margin of 500,000 give 2,500,000. fillBuffers
        // must report success for the stall to end.
        long deadline = streamHolder.position + player.bufferMarginUs;
        if (player.fillBuffers(deadline)) {
            if (player.stallToken != null) {
                // Cancelling by token removes the whole timeout chain. With the token null, a
                // StallTimeoutRunnable already running returns without acting.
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
