/*
 * Time-to-sample entry read from a byte source: first the sample count, then the sample delta, one
 * int each.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.TimeToSampleBox;

import app.sdk.ads.core.util.ByteSource;

public final class IndexReader extends TimeToSampleBox.Entry {
    public IndexReader(ByteSource buffer) {
        sampleCount = buffer.readInt();
        sampleDelta = buffer.readInt();
    }
}
