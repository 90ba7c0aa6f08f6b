/*
 * Holds a single constant, DEFAULT, set to 0 in a static initializer.
 */
package app.search.util;

public final class DefaultValues {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }
}
