/*
 * Carries the outcome of one step as an immutable value: success with an optional value, or
 * failure with an error. The constructor is private, so only the three factories build one, and
 * success and error are never set together.
 */
package ad.playback.core.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.AdError2;

/**
 * The outcome of an SDK step: a value on success, an error otherwise.
 */
public final class Result2<T> {

    /**
     * Check this before reading the other fields, because value can be null even on success:
     * success() with no argument leaves it unset.
     */
    public final boolean success;
    @Nullable
    public final T value;
    @Nullable
    public final AdError2 error;

    private Result2(boolean success, @Nullable T value, @Nullable AdError2 error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    @NonNull
    public static <T> Result2<T> success() {
        return new Result2<>(true, null, null);
    }

    @NonNull
    public static <T> Result2<T> success(@Nullable T value) {
        return new Result2<>(true, value, null);
    }

    @NonNull
    public static <T> Result2<T> failure(@NonNull AdError2 error) {
        return new Result2<>(false, null, error);
    }
}
