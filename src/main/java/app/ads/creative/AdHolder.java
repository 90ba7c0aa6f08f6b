/*
 * Immutable single-field box around an AdDetailsB; AdBundle holds one.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdHolder {

    @NonNull
    public final AdDetailsB details;

    public AdHolder(@NonNull AdDetailsB details) {
        this.details = details;
    }
}
