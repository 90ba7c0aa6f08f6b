// Stand-in for the Five SDK's MP4 box class SampleSizeBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

/** stsz: one sampleSize for all samples, or (when it is 0) entrySizes. */
public final class SampleSizeBox extends Box {
    public int sampleSize;
    public int sampleCount;
    public int[] entrySizes = new int[0];
}
