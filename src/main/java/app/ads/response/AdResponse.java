/*
 * Immutable ad response: an index, an optional AdId, an optional layout config stored as
 * mediaInfo, an optional AdBundle stored as creative, and an int flags value. The constructor
 * copies each argument without checks.
 */
package app.ads.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.creative.AdBundle;
import i.e.a.i0.v.layout.CustomLayoutConfig;

public final class AdResponse {

    public final int index;

    @Nullable
    public final AdId adId;

    @Nullable
    public final CustomLayoutConfig mediaInfo;

    @Nullable
    public final AdBundle creative;

    @NonNull
    public final int flags;

    public AdResponse(int index, @Nullable AdId adId,
                      @Nullable CustomLayoutConfig mediaInfo,
                      @Nullable AdBundle creative,
                      @NonNull int flags) {
        this.index = index;
        this.adId = adId;
        this.mediaInfo = mediaInfo;
        this.creative = creative;
        this.flags = flags;
    }
}
