/*
 * Stand-in for Guava's package-private SortedLists.KeyAbsentBehavior (which index a binary search
 * reports when the key is absent), which Guava does not export: as
 * ads.integration.AdIntegrationUtils.binarySearchSorted calls it.
 */
package thirdparty.shared.common.collect;

public enum KeyAbsentBehavior {
    /** The index of the greatest element below the key (-1 if none). */
    NEXT_LOWER {
        @Override
        public int resultIndex(int higherIndex) {
            return higherIndex - 1;
        }
    },
    /** The index of the least element above the key (the size if none). */
    NEXT_HIGHER {
        @Override
        public int resultIndex(int higherIndex) {
            return higherIndex;
        }
    },
    /** ~insertion index, negative like Collections.binarySearch. */
    INVERTED_INSERTION_INDEX {
        @Override
        public int resultIndex(int higherIndex) {
            return ~higherIndex;
        }
    };

    public abstract int resultIndex(int higherIndex);
}
