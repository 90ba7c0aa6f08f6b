// Stand-in for the Five SDK's MP4 box class SampleToChunkBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** stsc: from firstChunk (1-based) on, each chunk holds samplesPerChunk samples. */
public final class SampleToChunkBox extends Box {
    public final ArrayList<Entry> entries = new ArrayList<>();

    public static class Entry {
        public int firstChunk;
        public int samplesPerChunk;
    }
}
