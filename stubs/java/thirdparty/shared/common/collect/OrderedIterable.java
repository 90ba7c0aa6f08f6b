/*
 * Stand-in for Guava's package-private SortedIterable (an iterable that knows its comparator), which
 * Guava does not export: only the member ads.integration.AdIntegrationUtils reads.
 */
package thirdparty.shared.common.collect;

import java.util.Comparator;

public interface OrderedIterable<T> extends Iterable<T> {
    Comparator<? super T> comparator();
}
