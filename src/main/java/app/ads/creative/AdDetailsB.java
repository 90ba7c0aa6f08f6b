/*
 * Immutable detail record reached through AdHolder, shaped like AdDetailsA but with an overlay
 * resource and layout in place of the group and end-card layout. Its constructor takes the main
 * resource third, before the creative, unlike AdDetailsA, so callers building both must mind the
 * argument order.
 */
package app.ads.creative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Resource;
import i.e.a.i0.v.layout.CustomLayoutConfig;

public final class AdDetailsB {

    @NonNull
    public final int index;

    public final boolean enabled;

    @Nullable
    public final Resource resource;

    @Nullable
    public final AdCreative creative;

    @Nullable
    public final AdVariant variant;

    @Nullable
    public final Resource endCardResource;

    /**
     * Declared non-null, unlike overlayLayout, which the constructor accepts as null independently
     * of overlayResource.
     */
    @NonNull
    public final CustomLayoutConfig layout;

    @Nullable
    public final Resource overlayResource;

    @Nullable
    public final CustomLayoutConfig overlayLayout;

    public AdDetailsB(@NonNull int index, boolean enabled, @Nullable Resource resource, @Nullable AdCreative creative,
                      @Nullable AdVariant variant,
                      @Nullable Resource endCardResource,
                      @NonNull CustomLayoutConfig layout,
                      @Nullable Resource overlayResource,
                      @Nullable CustomLayoutConfig overlayLayout) {
        this.index = index;
        this.enabled = enabled;
        this.resource = resource;
        this.creative = creative;
        this.variant = variant;
        this.endCardResource = endCardResource;
        this.layout = layout;
        this.overlayResource = overlayResource;
        this.overlayLayout = overlayLayout;
    }
}
