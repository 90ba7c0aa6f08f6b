/*
 * Holds an immutable slot id and format number; the values are set by the caller and not checked.
 */
package ad.playback.core.internal.state;

import androidx.annotation.NonNull;

/**
 * What the app asked for: the ad slot and the ad format (1 to 4).
 */
public final class AdRequest2 {

    @NonNull
    public final String slotId;
    public final int formatType;

    public AdRequest2(@NonNull String slotId, int formatType) {
        this.slotId = slotId;
        this.formatType = formatType;
    }
}
