/*
 * Describes one sample without copying it: data may be a larger shared array, so readers use
 * offset and size. FrameQueue holds these, and VideoDecoder copies size bytes from offset into
 * codec input.
 */
package app.movie.cache;

/**
 * One sample cut from the downloaded movie: size bytes of data from offset, its presentation time,
 * its MediaCodec flags (1 key frame, 4 end of stream) and whether it is its track's last.
 */
public final class BufferedChunk {
    public final byte[] data;
    public final int offset;
    public final int size;
    public final long presentationTimeUs;
    public final int flags;
    public final boolean isLast;

    public BufferedChunk(byte[] data, int offset, int size, long presentationTimeUs, int flags, boolean isLast) {
        this.data = data;
        this.offset = offset;
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
        this.isLast = isLast;
    }
}
