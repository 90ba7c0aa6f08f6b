/*
 * Mutable holder of an optional AdSetting, used as AdLoadState's active ad.
 */
package app.ads.state;

import androidx.annotation.Nullable;

public final class AdStateHolder {

    @Nullable
    public AdSetting setting;
}
