/*
 * Immutable single-field box around an AdDetailsA; AdBundle holds one.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdWrapper {

    @NonNull
    public final AdDetailsA details;

    public AdWrapper(@NonNull AdDetailsA details) {
        this.details = details;
    }
}
