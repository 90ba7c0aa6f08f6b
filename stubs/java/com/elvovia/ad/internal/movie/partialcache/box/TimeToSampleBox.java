// Stand-in for the Five SDK's MP4 box class TimeToSampleBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** stts: runs of samples that share one duration. */
public final class TimeToSampleBox extends Box {
    public final ArrayList<Entry> entries = new ArrayList<>();

    public static class Entry {
        public int sampleCount;
        public int sampleDelta;
    }
}
