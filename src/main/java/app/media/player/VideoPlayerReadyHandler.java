/*
 * Handles video readiness in two states. After a first-frame render it stops the video decoder,
 * settles in PAUSE, hides the overlay and notifies the main thread. During video preparation it
 * moves to AUDIO_PREPARING and advances the decoder session by its ordinal. Ordinal 0 sets it to 2
 * and posts AudioPlayerReadyHandler; 2 starts the audio track with the clock set; 6 sets it to 8
 * and posts AudioPlayerReadyHandler. Other states only format a message.
 */
package app.media.player;

import ad.playback.core.AdTypeHelper;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import app.movie.cache.TimeTicker;
import app.playback.sync.audio.DecoderSession;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;
import i.e.a.i0.screenshot.HideOverlayRunnable;
import i.e.a.i0.screenshot.ScreenshotView;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class VideoPlayerReadyHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;

    public VideoPlayerReadyHandler(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void onResult(StreamHolder playbackState) {
        final PartialCacheMoviePlayer.PlayerState state = player.state;
        if (state == PartialCacheMoviePlayer.PlayerState.FIRST_FRAME_RENDERING) {
            VideoDecoder videoDecoder = playbackState.renderSurface;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            player.state = PartialCacheMoviePlayer.PlayerState.PAUSE;
            final ScreenshotView view = player.frameRenderer;
            view.handler.post(new HideOverlayRunnable(view));
            player.mainHandler.post(new NotifyEndTask(player));
        } else if (state == PartialCacheMoviePlayer.PlayerState.VIDEO_PREPARING) {
            player.state = PartialCacheMoviePlayer.PlayerState.AUDIO_PREPARING;
            DecoderSession audioPlayback = player.videoStateMachine;
            int audioState = AdTypeHelper.ordinal(audioPlayback.state);
            if (audioState == 0) {
                audioPlayback.state = 2;
                // The session's listener is the owning player. AudioPlayerReadyHandler is posted
                // through SafeInvokeRunnable, so it runs later on the player handler, finds
                // AUDIO_PREPARING as set above, and turns any exception into a player error.
                PartialCacheMoviePlayer owner = (PartialCacheMoviePlayer) audioPlayback.listener;
                AudioPlayerReadyHandler readyHandler = new AudioPlayerReadyHandler(owner);
                owner.playerHandler.post(new SafeInvokeRunnable(owner, readyHandler));
            } else if (audioState == 2) {
                audioPlayback.state = 4;
                // The stream position goes through the audio source's adjustTimestamp before it
                // seeds the clock.
                final long position = playbackState.source.adjustTimestamp(playbackState.position);
                // Let the clock follow the audio output from the adjusted position.
                TimeTicker clock = ((PartialCacheMoviePlayer) audioPlayback.listener).playbackClock;
                // The clock fields are set before the track starts, so the first ticks count from
                // the adjusted position. No ready handler is posted here, so the player stays in
                // AUDIO_PREPARING until an AudioPlayerReadyHandler runs.
                clock.followsAudio = true;
                clock.startTime = position;
                clock.elapsedUs = 0L;
                clock.running = true;
                playbackState.trackPlayer.start();
            } else if (audioState == 6) {
                // From ordinal 6 the session moves to 8, and readiness is reported at once through
                // the same posted path as the first case.
                audioPlayback.state = 8;
                PartialCacheMoviePlayer owner = (PartialCacheMoviePlayer) audioPlayback.listener;
                AudioPlayerReadyHandler readyHandler = new AudioPlayerReadyHandler(owner);
                owner.playerHandler.post(new SafeInvokeRunnable(owner, readyHandler));
            }
        } else {
            String.format("onVideoPlayerReady unexpected state: %s", state);
        }
    }
}
