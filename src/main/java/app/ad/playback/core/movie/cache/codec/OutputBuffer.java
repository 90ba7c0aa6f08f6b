/*
 * An immutable pair of a decoder output buffer's index, used to fetch and release it, and the
 * BufferInfo the codec reported with it.
 */
package app.ad.playback.core.movie.cache.codec;

import android.media.MediaCodec;

/** A filled codec output buffer. */
public final class OutputBuffer {
    public final int index;
    public final MediaCodec.BufferInfo info;

    public OutputBuffer(int index, MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
