/*
 * An immutable pair of a decoder input buffer's index, which queueInput needs, and the ByteBuffer
 * to write sample data into.
 */
package app.ad.playback.core.movie.cache.codec;

import java.nio.ByteBuffer;

/** A free codec input buffer. */
public final class InputBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public InputBuffer(int index, ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }
}
