/*
 * Holds the two OMID values a LoadRequest carries as measurementInfo; both are fixed at
 * construction.
 */
package ad.loader;

import androidx.annotation.Nullable;

/**
 * The OMID facts of a load: the OM SDK's version (null without it) and the OMID manager's state.
 */
public final class MeasurementInfo {

    @Nullable
    public final String omidVersion;
    public final int omidState;

    public MeasurementInfo(@Nullable String omidVersion, int omidState) {
        this.omidVersion = omidVersion;
        this.omidState = omidState;
    }
}
