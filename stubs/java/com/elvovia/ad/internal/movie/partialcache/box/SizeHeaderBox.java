// Stand-in for the Five SDK's MP4 box class SizeHeaderBox, which no registry serves: only the entry type that
// app.movie.cache's reader of it extends; the partial-cache player reads nothing from it.
package com.elvovia.ad.internal.movie.partialcache.box;

public final class SizeHeaderBox extends Box {
    public static class Entry {
    }
}
