/*
 * Holds an immutable error record: a detailed code plus an optional text, exception and nested
 * AdError2 cause, forming a chain. getErrorCode takes the public code from the innermost link,
 * while describe renders every link.
 */
package ad.playback.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.t;

public final class AdError2 {

    @NonNull
    public final t code;
    @Nullable
    public final String information;
    @Nullable
    public final Throwable exception;
    @Nullable
    public final AdError2 cause;

    public AdError2(@NonNull t code) {
        this.code = code;
        this.information = null;
        this.exception = null;
        this.cause = null;
    }

    public AdError2(@NonNull t code, @Nullable String information) {
        this.code = code;
        this.information = information;
        this.exception = null;
        this.cause = null;
    }

    public AdError2(@NonNull t code, @Nullable Throwable exception) {
        this.code = code;
        this.information = null;
        this.exception = exception;
        this.cause = null;
    }

    public AdError2(@NonNull t code, @Nullable String information, @Nullable Throwable exception, @Nullable AdError2 cause) {
        this.code = code;
        this.information = information;
        this.exception = exception;
        this.cause = cause;
    }

    @NonNull
    public final FiveAdErrorCode getErrorCode() {
        // Recurses down the cause chain, so the innermost error decides the result. For A caused
        // by B caused by C, C's code.b is returned.
        AdError2 adError2 = this.cause;
        if (adError2 != null) {
            return adError2.getErrorCode();
        }
        return this.code.b;
    }

    @NonNull
    public final String describe() {
        AdError2 adError2 = this.cause;
        // A null information prints as "null", and a null exception becomes an empty string
        // through Log.getStackTraceString. Causes are described recursively inside the same
        // string.
        return String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s", new Object[]{this.code.name(), String.valueOf(this.information), Log.getStackTraceString(this.exception), adError2 != null ? adError2.describe() : "null"});
    }
}
