/*
 * Stand-in for the media player's WAV chunk header, which the served library keeps private: the
 * chunk id and size that ads.integration.AdIntegrationUtils peeks from an extractor input.
 */
package thirdparty.shared.media.player.extractor.wav;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class WavChunkHeader {
    public final int id;
    public final long size;

    private WavChunkHeader(int id, long size) {
        this.id = id;
        this.size = size;
    }

    /** Peeks the 8-byte header (big-endian id, little-endian size) without advancing the read position. */
    public static WavChunkHeader peek(ExtractorInput input, ParsableByteArray scratch) throws IOException {
        input.peekFully(scratch.getData(), 0, 8);
        scratch.setPosition(0);
        int id = scratch.readInt();
        return new WavChunkHeader(id, scratch.readLittleEndianUnsignedInt());
    }
}
