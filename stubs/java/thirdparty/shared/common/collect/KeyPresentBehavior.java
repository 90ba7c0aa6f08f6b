/*
 * Stand-in for Guava's package-private SortedLists.KeyPresentBehavior (which index a binary search
 * reports when the key is present), which Guava does not export: as
 * ads.integration.AdIntegrationUtils.binarySearchSorted calls it.
 */
package thirdparty.shared.common.collect;

import java.util.Comparator;
import java.util.List;

/**
 * Guava's KeyPresentBehavior also has FIRST_AFTER and LAST_BEFORE, which this stub lacks.
 */
public enum KeyPresentBehavior {
    /** The index the search landed on. */
    ANY_PRESENT {
        @Override
        public <E> int resultIndex(Comparator<? super E> comparator, E key, List<? extends E> list, int foundIndex) {
            return foundIndex;
        }
    },
    /** The last index holding the key. */
    LAST_PRESENT {
        @Override
        public <E> int resultIndex(Comparator<? super E> comparator, E key, List<? extends E> list, int foundIndex) {
            int lower = foundIndex;
            int upper = list.size() - 1;
            while (lower < upper) {
                int middle = (lower + upper + 1) >>> 1;
                if (comparator.compare(list.get(middle), key) > 0) {
                    upper = middle - 1;
                } else {
                    lower = middle;
                }
            }
            return lower;
        }
    },
    /** The first index holding the key. */
    FIRST_PRESENT {
        @Override
        public <E> int resultIndex(Comparator<? super E> comparator, E key, List<? extends E> list, int foundIndex) {
            int lower = 0;
            int upper = foundIndex;
            while (lower < upper) {
                int middle = (lower + upper) >>> 1;
                if (comparator.compare(list.get(middle), key) < 0) {
                    lower = middle + 1;
                } else {
                    upper = middle;
                }
            }
            return lower;
        }
    };

    public abstract <E> int resultIndex(Comparator<? super E> comparator, E key, List<? extends E> list, int foundIndex);
}
