// Stand-in for the Five SDK's MP4 box class ChunkLargeOffsetBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** co64: 64-bit file offset of each chunk. */
public final class ChunkLargeOffsetBox extends Box {
    public final ArrayList<Long> offsets = new ArrayList<>();
}
