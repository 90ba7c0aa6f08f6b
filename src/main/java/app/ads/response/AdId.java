/*
 * Immutable wrapper holding one int ad id value.
 */
package app.ads.response;

import androidx.annotation.NonNull;

public final class AdId {

    @NonNull
    public final int value;

    public AdId(@NonNull int value) {
        this.value = value;
    }
}
