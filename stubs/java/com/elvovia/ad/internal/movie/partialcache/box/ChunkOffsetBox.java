// Stand-in for the Five SDK's MP4 box class ChunkOffsetBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** stco: 32-bit file offset of each chunk. */
public final class ChunkOffsetBox extends Box {
    public final ArrayList<Integer> offsets = new ArrayList<>();
}
