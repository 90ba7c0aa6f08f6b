/*
 * Reads big-endian numbers and runs of bytes from chunks that together cover a range of a file,
 * using absolute file offsets. Every byte read finds its chunk by scanning the deque, and reading
 * outside the chunks throws IndexOutOfBoundsException. seek and view check the range first and
 * report failures as Result2 instead. view avoids copying when the bytes asked for lie in one
 * chunk.
 */
package app.sdk.ads.core.util;

import ad.playback.core.AdError2;
import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.t;

import java.util.ArrayDeque;

/**
 * The downloaded part of a movie file as a chain of byte chunks. position and limit are offsets in
 * the whole file: chunks are appended at limit, and reads advance position.
 */
public final class ByteSource {

    public final ArrayDeque<ByteChunk> chunks = new ArrayDeque<>();
    public int position;
    public int limit;

    public int readInt() {
        // Java evaluates the operands left to right, so the first byte read lands in the top bits.
        // Example: bytes 00 00 01 02 give 258.
        return (read() << 24) | (read() << 16) | (read() << 8) | read();
    }

    public long readLong() {
        // The low half is masked so that a negative int does not sign-extend into the high word.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public void readBytes(byte[] dst) {
        for (int i = 0; i < dst.length; i++) {
            dst[i] = (byte) read();
        }
    }

    private int read() {
        ByteChunk chunk = chunkAt(position);
        // The mask turns the signed byte into 0..255; position++ indexes with the old value and
        // then advances.
        return chunk.data[chunk.offset + position++ - chunk.fileOffset] & 0xFF;
    }

    private ByteChunk chunkAt(int offset) {
        for (ByteChunk chunk : chunks) {
            // The chunks are searched in order for every byte, so each read is linear in the
            // number of chunks.
            if (chunk.fileOffset <= offset && offset < chunk.fileOffset + chunk.size) {
                return chunk;
            }
        }
        throw new IndexOutOfBoundsException("offset " + offset + ", limit " + limit);
    }

    public Result2<Void> seek(int offset) {
        // With no chunks, only limit itself is a valid target; otherwise anything from the first
        // chunk's start up to and including limit is allowed. Example: chunks covering 100..299
        // with limit 300: seek(300) succeeds and seek(99) fails.
        int start = chunks.isEmpty() ? limit : chunks.peekFirst().fileOffset;
        if (offset < start || offset > limit) {
            return Result2.failure(new AdError2(t.BYTE_BUFFER_CHAIN_OUT_OF_RANGE,
                    String.format("seek: %d, start: %d, limit: %d", offset, start, limit)));
        }
        position = offset;
        return Result2.success();
    }

    /** The next size bytes in one array: the chunk itself when they lie in one chunk, else a copy. */
    public Result2<ChunkView> view(int size) {
        // A size of 0 passes whenever position is at or below limit.
        if (size < 0 || position + size > limit) {
            return Result2.failure(new AdError2(t.BYTE_BUFFER_CHAIN_OUT_OF_RANGE,
                    String.format("view: %d, position: %d, limit: %d", size, position, limit)));
        }
        // A zero size skips the lookup, since position may equal limit, where no chunk holds a
        // byte; it falls through to an empty copy.
        ByteChunk chunk = size == 0 ? null : chunkAt(position);
        if (chunk != null && position + size <= chunk.fileOffset + chunk.size) {
            // Shares the chunk's array, so no bytes are copied.
            ChunkView view = new ChunkView(chunk.data, chunk.offset + position - chunk.fileOffset);
            position += size;
            return Result2.success(view);
        }
        // Bytes that span chunks are copied one at a time. Example: chunks 0..99 and 100..199 with
        // position 96 and size 8: four bytes come from each chunk into a new array, viewed at
        // offset 0.
        byte[] copy = new byte[size];
        readBytes(copy);
        return Result2.success(new ChunkView(copy, 0));
    }

    /** size bytes of data from offset, which start at fileOffset in the file. */
    public static final class ByteChunk {
        public final byte[] data;
        public final int offset;
        public final int size;
        public final int fileOffset;

        public ByteChunk(byte[] data, int offset, int size, int fileOffset) {
            this.data = data;
            this.offset = offset;
            this.size = size;
            this.fileOffset = fileOffset;
        }
    }

    /** Bytes that start at offset in chunk. */
    public static final class ChunkView {
        public final byte[] chunk;
        public final int offset;

        public ChunkView(byte[] chunk, int offset) {
            this.chunk = chunk;
            this.offset = offset;
        }
    }
}
