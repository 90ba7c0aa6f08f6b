/*
 * Puts the player in ERROR and tears playback down. It stops the clock, releases the audio and
 * video decoders, and asks the media pipeline to release on its own handler. It then empties the
 * audio and video queues and posts ErrorNotifyRunnable so the main thread reports the stored
 * error. In the callers shown, it is always posted inside SafeInvokeErrorRunnable at the front of
 * the player handler's queue.
 */
package app.media.player;

import android.os.Handler;

import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.DeliverRetryTask;
import app.movie.cache.PlaybackReleaser;
import app.movie.cache.PlaybackScheduler;
import app.movie.cache.StreamHolder;
import app.playback.sync.audio.DecoderSession;
import app.playback.sync.audio.TimestampQueue;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class ErrorHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;
    public final AdError2 error;

    public ErrorHandler(PartialCacheMoviePlayer player, AdError2 error) {
        this.player = player;
        this.error = error;
    }

    @Override
    public final void onResult(StreamHolder playbackState) {
        player.state = PartialCacheMoviePlayer.PlayerState.ERROR;
        player.playbackClock.stop();
        DecoderSession audioPlayback = player.videoStateMachine;
        // Release the audio decoder once audio playback has moved past its first two states.
        switch (AdTypeHelper.ordinal(audioPlayback.state)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                playbackState.trackPlayer.stop();
                playbackState.trackPlayer = null;
                // Resetting the session to state 1 marks the audio decoder as gone, and this also
                // makes ClockUpdateHandler skip audio trimming.
                audioPlayback.state = 1;
                break;
            default:
                break;
        }
        VideoDecoder videoDecoder = playbackState.renderSurface;
        if (videoDecoder != null) {
            videoDecoder.stop();
            playbackState.renderSurface = null;
        }
        PlaybackScheduler dataLoader = player.mediaPipeline;
        Handler handler = dataLoader.handler;
        if (handler != null) {
            PlaybackReleaser stopCallback = new PlaybackReleaser(dataLoader);
            try {
                // The release goes to the front of the loader's queue so it runs before pending
                // loader work. An IllegalStateException from posting is ignored, so the rest of
                // the teardown still runs.
                handler.postAtFrontOfQueue(new DeliverRetryTask(dataLoader, stopCallback));
            } catch (IllegalStateException ignored) {
            }
        }
        TimestampQueue audioQueue = player.audioQueue;
        // The audio queue is reset in place: both lists are emptied, the end flag is cleared and
        // the last timestamp is set to 0.
        audioQueue.pending.clear();
        audioQueue.played.clear();
        audioQueue.endOfStream = false;
        audioQueue.lastTimestamp = 0L;
        player.videoQueue.clear();
        player.mainHandler.post(new ErrorNotifyRunnable(this));
    }
}
