/*
 * Maps a 1-based enum value to the 0-based index a switch uses. All the named methods call
 * ordinal, so they behave identically.
 */
package ad.playback.core;

/**
 * The SDK's int-valued enums count from 1; these turn a value into its 0-based switch index. 0 is no
 * value and throws a NullPointerException, as an unboxed null enum would.
 */
public final class AdTypeHelper {

    private AdTypeHelper() {
    }

    /**
     * ordinal(3) returns 2; negative values are not checked, so ordinal(-1) returns -2.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            // throw null throws a NullPointerException.
            throw null;
        }
        return value - 1;
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int toTypeIndex(int value) {
        return ordinal(value);
    }

    public static int getType(int value) {
        return ordinal(value);
    }

    public static int normalize(int value) {
        return ordinal(value);
    }

    public static int resolveMediaType(int value) {
        return ordinal(value);
    }

    /** The values 1 to count of an enum with count constants. */
    public static int[] getSlots(int count) {
        // getSlots(4) returns [1, 2, 3, 4] and getSlots(0) returns an empty array; a negative
        // count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
