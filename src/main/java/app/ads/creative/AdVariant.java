/*
 * Immutable variant entry with the same index, binding and media fields as AdCreative; AdDetailsA
 * and AdDetailsB each hold an optional one.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdVariant {

    @NonNull
    public final int index;

    @NonNull
    public final AdBinding binding;

    @NonNull
    public final AdMedia media;

    public AdVariant(@NonNull int index, @NonNull AdBinding binding,
                     @NonNull AdMedia media) {
        this.index = index;
        this.binding = binding;
        this.media = media;
    }
}
