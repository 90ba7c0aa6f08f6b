/*
 * Drives one MediaCodec decoder through the Codec callback interface. start replaces any earlier
 * codec, fillInputBuffer feeds samples from the holder's FrameQueue, and onOutputBuffer discards,
 * shows or queues each decoded frame. Every callback first ignores calls from a codec that is no
 * longer current, and calls that arrive while stopped or failed. Readiness and errors are posted
 * to the PartialCacheMoviePlayer behind the listener, errors ahead of other queued work.
 */
package app.sdk.ad.internal.player.cache.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import java.util.ArrayDeque;

import ad.playback.core.AdError2;
import app.ad.playback.core.movie.cache.codec.Codec;
import app.ad.playback.core.movie.cache.codec.InputBuffer;
import app.ad.playback.core.movie.cache.codec.MediaCodecWrapper;
import app.ad.playback.core.movie.cache.codec.OutputBuffer;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;
import app.media.player.SafeInvokeRunnable;
import app.media.player.VideoPlayerReadyHandler;
import app.movie.cache.BufferedChunk;
import app.sdk.core.internal.player.cache.render.VideoSurfaceListener;

/**
 * Decodes the holder's video frames onto a surface from a start position. The first frame at or
 * after it is drawn at once and reported ready (state 3); later frames wait in pendingOutputs for
 * the clock (state 4), which draws them. State 1 is stopped, 2 decoding, 5 failed.
 */
public final class VideoDecoder implements Codec.Callback {
    @NonNull
    public final MediaFormat format;
    @NonNull
    public final Handler handler;
    @NonNull
    public final VideoSurfaceListener listener;
    public int state = 1;
    /**
     * The position frames must reach before they are shown; earlier decoded frames only lead up to
     * it.
     */
    public long startUs;
    public long renderTimeUs;
    public Codec codec;
    public final ArrayDeque<OutputBuffer> pendingOutputs = new ArrayDeque<>();

    public VideoDecoder(@NonNull MediaFormat format, @NonNull Handler handler, @NonNull VideoSurfaceListener listener) {
        this.format = format;
        this.handler = handler;
        this.listener = listener;
    }

    public void start(@NonNull Surface surface, long positionUs) {
        // Stopping first releases any earlier codec and clears pending frames, so the old run's
        // output cannot mix with the new one. The next line sets state 2 even after a failure, so
        // start recovers from state 5.
        stop();
        state = 2;
        startUs = positionUs;
        renderTimeUs = positionUs;
        try {
            // The decoder is chosen by the format's MIME type, and its callbacks are delivered on
            // handler's looper.
            codec = new MediaCodecWrapper(MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)), this,
                    handler.getLooper());
        } catch (Exception e) {
            // A creation failure leaves codec null and the state at 5, so every callback does
            // nothing until start runs again.
            reportError(new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_VIDEO_DECODER_CREATE_FAILED, null, e, null));
            return;
        }
        codec.configure(format, surface);
    }

    public void stop() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        pendingOutputs.clear();
        if (state != 5) {
            state = 1;
        }
    }

    @Override
    public boolean fillInputBuffer(Codec codec, InputBuffer buffer) {
        // false means no sample was put into the buffer; a codec from an earlier start is
        // recognised because it is not identical to this.codec.
        if (codec != this.codec || state == 1 || state == 5) {
            return false;
        }
        FrameQueue frames = listener.holder.videoFrames;
        BufferedChunk frame = frames.next();
        if (frame == null) {
            // Null means the queue holds nothing past the last sample fed yet.
            return false;
        }
        buffer.buffer.clear();
        buffer.buffer.put(frame.data, frame.offset, frame.size);
        // Each key frame fed moves trimTargetUs forward, so samples before it can be dropped once
        // the clock passes it, and decoding can restart from that key frame.
        if ((frame.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            frames.trimTargetUs = frame.presentationTimeUs;
        }
        codec.queueInput(buffer, frame, frame.size);
        return true;
    }

    @Override
    public void onOutputBuffer(Codec codec, OutputBuffer buffer) {
        if (codec != this.codec || state == 1 || state == 5) {
            return;
        }
        // Frames before the start position only lead up to it from the key frame.
        if (buffer.info.size == 0 || buffer.info.presentationTimeUs < startUs) {
            codec.releaseOutputBuffer(buffer, false);
        } else if (state == 2) {
            // Only the first frame at or after startUs is drawn at once, and it is reported as
            // ready. Example: startUs 5,000,000 with the key frame at 4,000,000: outputs from
            // 4,000,000 to just under 5,000,000 are released unshown, and the first at 5,000,000
            // or later is drawn and moves the state to 3.
            state = 3;
            codec.releaseOutputBuffer(buffer, true);
            // Readiness is posted to the player's own handler rather than run on this decoder's
            // thread.
            PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) listener.listener;
            player.playerHandler.post(new SafeInvokeRunnable(player, new VideoPlayerReadyHandler(player)));
        } else {
            // Later frames keep their codec buffers until the clock draws or releases them; stop
            // drops them along with the codec.
            pendingOutputs.addLast(buffer);
        }
    }

    @Override
    public void onOutputFormatChanged(Codec codec, MediaFormat format) {
    }

    @Override
    public void reportError(AdError2 error) {
        // Only the first error is reported; further errors are ignored until start resets the
        // state.
        if (state == 5) {
            return;
        }
        state = 5;
        PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) listener.listener;
        // postAtFrontOfQueue puts the error ahead of work already queued on the player's handler,
        // such as a pending ready notice.
        player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, new ErrorHandler(player, error)));
    }
}
