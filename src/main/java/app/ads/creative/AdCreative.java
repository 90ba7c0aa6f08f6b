/*
 * Immutable creative entry pairing an index with an AdBinding and an AdMedia; AdVariant has the
 * same three fields, and AdDetailsA and AdDetailsB each hold an optional one.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdCreative {

    @NonNull
    public final int index;

    @NonNull
    public final AdBinding binding;

    @NonNull
    public final AdMedia media;

    public AdCreative(@NonNull int index, @NonNull AdBinding binding,
                      @NonNull AdMedia media) {
        this.index = index;
        this.binding = binding;
        this.media = media;
    }
}
