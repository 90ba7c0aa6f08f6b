// Stand-in for the Five SDK's MP4 box class SyncSampleBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** stss: the 1-based numbers of the key frames, ascending. */
public final class SyncSampleBox extends Box {
    public final ArrayList<Integer> sampleNumbers = new ArrayList<>();
}
