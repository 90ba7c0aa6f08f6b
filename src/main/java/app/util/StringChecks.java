/*
 * Static string tests: isEmpty delegates to isNullOrEmpty, and hasText negates isBlank. isBlank
 * trims first, so "  " is blank while isNullOrEmpty calls it non-empty.
 */
package app.util;

/**
 * Null-safe string tests.
 */
public final class StringChecks {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private StringChecks() {
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Same as isNullOrEmpty. */
    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    /** True for null or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when something other than white space is present. */
    public static boolean hasText(String s) {
        return !isBlank(s);
    }
}
