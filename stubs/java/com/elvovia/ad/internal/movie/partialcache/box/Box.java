// Stand-in for the Five SDK's MP4 box class Box, which no registry serves: the fields the partial-cache
// player reads; MovieParser fills them.
package com.elvovia.ad.internal.movie.partialcache.box;

import java.util.ArrayList;

/** A box of the movie header; boxes that hold others list them in children. Unknown types stay plain Boxes. */
public class Box {
    public static final byte[] uuidType = {'u', 'u', 'i', 'd'};
    public final ArrayList<Box> children = new ArrayList<>();
}
