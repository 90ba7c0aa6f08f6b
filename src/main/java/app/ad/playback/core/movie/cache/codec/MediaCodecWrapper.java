/*
 * Adapts Android's MediaCodec to Codec. configure registers this object as the asynchronous
 * callback on the looper's handler, then configures and starts the codec. Free input indices queue
 * in arrival order and are offered to the player one at a time. Output and format changes pass
 * straight through, and errors become AdError2 reports. release sets a flag and clears pending
 * retries before freeing the codec.
 */
package app.ad.playback.core.movie.cache.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.t;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import ad.playback.core.AdError2;
import app.movie.cache.BufferedChunk;

/**
 * A MediaCodec in asynchronous mode with its callbacks on the looper. An input buffer the callback
 * can't fill yet is offered again every 10 ms.
 */
public final class MediaCodecWrapper extends MediaCodec.Callback implements Codec {
    public final MediaCodec codec;
    public final Codec.Callback callback;
    public final Handler handler;
    /**
     * Indices the codec has freed but the player has not filled yet, oldest first. Order matters
     * because the head is retried until it is filled.
     */
    public final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    public boolean released;

    public MediaCodecWrapper(MediaCodec codec, Codec.Callback callback, Looper looper) {
        this.codec = codec;
        this.callback = callback;
        this.handler = new Handler(looper);
    }

    @Override
    public void configure(MediaFormat format, Surface surface) {
        try {
            codec.setCallback(this, handler);
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (RuntimeException e) {
            callback.reportError(new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_MEDIA_CODEC, null, e, null));
        }
    }

    private void offerInputs() {
        while (!released && !freeInputs.isEmpty()) {
            // The index is only peeked, so a buffer that cannot be filled stays at the head and is
            // offered again after 10 ms. It is removed only after a successful fill.
            int index = freeInputs.peekFirst();
            if (!callback.fillInputBuffer(this, new InputBuffer(index, codec.getInputBuffer(index)))) {
                handler.postDelayed(this::offerInputs, 10L);
                return;
            }
            freeInputs.pollFirst();
        }
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int index) {
        freeInputs.addLast(index);
        // Only the first arrival starts the loop. With more indices queued, a loop or a pending
        // retry is already running and will reach the new index.
        if (freeInputs.size() == 1) {
            offerInputs();
        }
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int index, @NonNull MediaCodec.BufferInfo info) {
        // Output that arrives after release is dropped.
        if (!released) {
            callback.onOutputBuffer(this, new OutputBuffer(index, info));
        }
    }

    @Override
    public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
        callback.reportError(new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_MEDIA_CODEC, null, e, null));
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat format) {
        callback.onOutputFormatChanged(this, format);
    }

    @Override
    public void queueInput(InputBuffer buffer, BufferedChunk chunk, int size) {
        codec.queueInputBuffer(buffer.index, 0, size, chunk.presentationTimeUs, chunk.flags);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public void releaseOutputBuffer(OutputBuffer buffer, boolean render) {
        codec.releaseOutputBuffer(buffer.index, render);
    }

    @Override
    public void release() {
        // The flag is set first so that a running offer loop stops; pending retries are then
        // removed before the codec is freed.
        released = true;
        handler.removeCallbacksAndMessages(null);
        codec.release();
    }
}
