/*
 * Immutable group entry with the same index, AdBinding and AdMedia as AdCreative and AdVariant,
 * plus a second required AdMedia kept as preview media; AdDetailsA may hold one.
 */
package app.ads.creative;

import androidx.annotation.NonNull;

public final class AdGroup {

    @NonNull
    public final int index;

    @NonNull
    public final AdBinding binding;

    @NonNull
    public final AdMedia media;

    @NonNull
    public final AdMedia previewMedia;

    public AdGroup(@NonNull int index, @NonNull AdBinding binding,
                   @NonNull AdMedia media, @NonNull AdMedia previewMedia) {
        this.index = index;
        this.binding = binding;
        this.media = media;
        this.previewMedia = previewMedia;
    }
}
