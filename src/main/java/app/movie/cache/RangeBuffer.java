/*
 * Value holder pairing a start and a length with a ByteBuffer, all three fixed at construction.
 */
package app.movie.cache;

import java.nio.ByteBuffer;

public final class RangeBuffer {
    public final int start;
    public final int length;
    public final ByteBuffer data;

    public RangeBuffer(int start, int length, ByteBuffer data) {
        this.start = start;
        this.length = length;
        this.data = data;
    }
}
