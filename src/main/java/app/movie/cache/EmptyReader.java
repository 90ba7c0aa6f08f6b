/*
 * Entry type of the empty box; it adds no fields or behaviour.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.box.EmptyBox;

public final class EmptyReader extends EmptyBox.Entry {
}
