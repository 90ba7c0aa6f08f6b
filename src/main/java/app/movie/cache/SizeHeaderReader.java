/*
 * Box entry built from a byte source by reading two ints and keeping neither of them.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.SizeHeaderBox;

import app.sdk.ads.core.util.ByteSource;

public final class SizeHeaderReader extends SizeHeaderBox.Entry {
    public SizeHeaderReader(ByteSource stream) {
        stream.readInt();
        stream.readInt();
    }
}
