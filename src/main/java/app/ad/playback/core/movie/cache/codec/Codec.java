/*
 * A decoder interface: the player configures it, and the decoder pulls input through
 * Callback.fillInputBuffer. The player queues a chunk into the given buffer; decoded output comes
 * back through onOutputBuffer and is released with or without rendering.
 */
package app.ad.playback.core.movie.cache.codec;

import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import ad.playback.core.AdError2;
import app.movie.cache.BufferedChunk;

/** A decoder the partial-cache player feeds sample by sample; it calls its Callback back. */
public interface Codec {

    interface Callback {
        /** Fills a free input buffer; false when no sample is ready yet. */
        boolean fillInputBuffer(Codec codec, InputBuffer buffer);

        void onOutputBuffer(Codec codec, OutputBuffer buffer);

        void onOutputFormatChanged(Codec codec, MediaFormat format);

        /**
         * Decoder failures arrive here as AdError2 values rather than being thrown.
         */
        void reportError(AdError2 error);
    }

    void configure(MediaFormat format, Surface surface);

    void queueInput(InputBuffer buffer, BufferedChunk chunk, int size);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutputBuffer(OutputBuffer buffer, boolean render);

    void release();
}
