/*
 * Holds one public array of eighteen attribute resource ids in ascending order; code that reads
 * styled attributes by index into this array depends on that order.
 */
package app.dragsort;

public final class DragSortAttrs {
    public static final int[] attrIds = new int[]{
            2130968835,
            2130968854,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130969012,
            2130969084,
            2130969085,
            2130969086,
            2130969384,
            2130969539,
            2130969540,
            2130969541,
            2130969628,
            2130969633,
            2130969851,
            2130969870
    };
}
