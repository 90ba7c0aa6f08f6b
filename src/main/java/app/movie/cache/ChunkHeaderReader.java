/*
 * Box entry built from a byte source by reading two ints and keeping neither of them.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.ChunkHeaderBox;

import app.sdk.ads.core.util.ByteSource;

public final class ChunkHeaderReader extends ChunkHeaderBox.Entry {
    public ChunkHeaderReader(ByteSource stream) {
        stream.readInt();
        stream.readInt();
    }
}
