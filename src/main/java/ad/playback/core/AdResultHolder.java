package ad.playback.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Mutable holder pairing a result value with an optional AdError2.
 */
public final class AdResultHolder {

    @NonNull
    public Object value;
    @Nullable
    public AdError2 error;
}
