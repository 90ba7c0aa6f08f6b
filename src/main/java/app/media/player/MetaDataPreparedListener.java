/*
 * Callback that receives a StreamHolder once the player's metadata is ready. It moves the player
 * from waiting for metadata to requesting a surface for the first frame, gives the stream a video
 * decoder and asks for a surface, sets up an audio decoder when an audio format exists, then
 * starts filling buffers. A call in any other state returns before touching the player, and since
 * the first call changes the state, a repeated result changes nothing.
 */
package app.media.player;

import android.media.MediaFormat;
import android.os.Handler;

import ad.view.AdLogger;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import app.playback.sync.audio.DecoderSession;
import app.playback.sync.audio.MediaDecoder;
import app.playback.sync.audio.TimestampQueue;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;
import app.sdk.core.internal.player.cache.render.VideoSurfaceListener;

public final class MetaDataPreparedListener implements ResultCallback {
    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    public MetaDataPreparedListener(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player, MediaFormat videoFormat, MediaFormat audioFormat) {
        this.player = player;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a StreamHolder, or this cast throws.
        StreamHolder streamHolder = (StreamHolder) result;
        com.elvovia.ad.internal.movie.PartialCacheMoviePlayer.PlayerState state = this.player.state;
        if (state != com.elvovia.ad.internal.movie.PartialCacheMoviePlayer.PlayerState.WAITING_METADATA) {
            AdLogger adLogger = this.player.logger;
            String.format("onMetaDataPrepared unexpected state: %s", state.toString());
            adLogger.getClass();
            return;
        }
        this.player.state = com.elvovia.ad.internal.movie.PartialCacheMoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
        VideoSurfaceListener surfaceStateMachine = this.player.surfaceStateMachine;
        MediaFormat mediaFormat = this.videoFormat;
        surfaceStateMachine.getClass();
        // The video decoder is built from the video format with a Handler on the surface state
        // machine's looper, and is stored on the stream before the surface is requested.
        streamHolder.renderSurface = new VideoDecoder(mediaFormat, new Handler(surfaceStateMachine.handler.getLooper()), surfaceStateMachine);
        this.player.surfaceController.requestSurface();

        TimestampQueue audioQueue = this.player.audioQueue;
        MediaFormat mediaFormat2 = this.audioFormat;
        // The audio queue is active only when an audio format exists.
        audioQueue.active = mediaFormat2 != null;
        if (mediaFormat2 != null) {
            DecoderSession videoStateMachine = this.player.videoStateMachine;
            // Only a session still in state 1 is moved on and given a MediaDecoder; it goes to 3
            // when the stream's audio is enabled and 7 otherwise, and any other state leaves the
            // stream without a track player here.
            if (videoStateMachine.state == 1) {
                videoStateMachine.state = streamHolder.audioEnabled ? 3 : 7;
                streamHolder.trackPlayer = new MediaDecoder(mediaFormat2, videoStateMachine.handler.getLooper(), videoStateMachine);
            }
        }
        // Buffers are filled to the stream position plus bufferMarginUs, for example 2000 + 500 =
        // 2500.
        this.player.fillBuffers(streamHolder.position + this.player.bufferMarginUs);
    }
}
