/*
 * Immutable detail record reached through AdWrapper: an index and enabled flag, optional creative,
 * variant and group entries, an optional main resource with a required layout, and an optional
 * end-card resource with its own layout. The constructor stores every argument unchanged, so
 * nothing is checked or defaulted here.
 */
package app.ads.creative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Resource;
import i.e.a.i0.v.layout.CustomLayoutConfig;

public final class AdDetailsA {

    @NonNull
    public final int index;

    public final boolean enabled;

    @Nullable
    public final AdCreative creative;

    @Nullable
    public final AdVariant variant;

    @Nullable
    public final AdGroup group;

    @Nullable
    public final Resource resource;

    /**
     * The only reference field declared non-null; endCardLayout may be null even when
     * endCardResource is set, since the constructor checks neither.
     */
    @NonNull
    public final CustomLayoutConfig layout;

    @Nullable
    public final Resource endCardResource;

    @Nullable
    public final CustomLayoutConfig endCardLayout;

    public AdDetailsA(@NonNull int index, boolean enabled, @Nullable AdCreative creative,
                      @Nullable AdVariant variant,
                      @Nullable AdGroup group, @Nullable Resource resource,
                      @NonNull CustomLayoutConfig layout,
                      @Nullable Resource endCardResource,
                      @Nullable CustomLayoutConfig endCardLayout) {
        this.index = index;
        this.enabled = enabled;
        this.creative = creative;
        this.variant = variant;
        this.group = group;
        this.resource = resource;
        this.layout = layout;
        this.endCardResource = endCardResource;
        this.endCardLayout = endCardLayout;
    }
}
