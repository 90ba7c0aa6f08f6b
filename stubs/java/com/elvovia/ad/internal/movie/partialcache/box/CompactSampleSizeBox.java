// Stand-in for the Five SDK's MP4 box class CompactSampleSizeBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

/** stz2: sample sizes in 4, 8 or 16 bits. */
public final class CompactSampleSizeBox extends Box {
    public int[] sizes;
}
