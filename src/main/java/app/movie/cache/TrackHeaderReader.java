/*
 * Box entry built from a byte source by reading two ints and keeping neither of them.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.TrackHeaderBox;

import app.sdk.ads.core.util.ByteSource;

public final class TrackHeaderReader extends TrackHeaderBox.Entry {
    public TrackHeaderReader(ByteSource stream) {
        stream.readInt();
        stream.readInt();
    }
}
