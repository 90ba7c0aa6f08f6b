// Stand-in for the Five SDK's MP4 box class SampleTableBox, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

/** stbl: holds the sample tables. */
public final class SampleTableBox extends Box {
}
