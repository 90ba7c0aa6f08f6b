/*
 * Immutable box holding one OmAdConfig, which may be null.
 */
package app.ads.omsdk;

import androidx.annotation.Nullable;

public final class OmAdWrapper {

    @Nullable
    public final OmAdConfig config;

    public OmAdWrapper(@Nullable OmAdConfig config) {
        this.config = config;
    }
}
