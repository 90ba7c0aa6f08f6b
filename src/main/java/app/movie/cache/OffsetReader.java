/*
 * Sample-to-chunk entry read as three ints: the first chunk, then the samples per chunk, then a
 * third value that is read and dropped.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.SampleToChunkBox;

import app.sdk.ads.core.util.ByteSource;

public final class OffsetReader extends SampleToChunkBox.Entry {
    public OffsetReader(ByteSource buffer) {
        firstChunk = buffer.readInt();
        samplesPerChunk = buffer.readInt();
        buffer.readInt();
    }
}
