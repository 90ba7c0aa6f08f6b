/*
 * A mutable holder for the current SoundDefaults with its own lock; replacing the field swaps in a
 * whole new immutable object.
 */
package ad.volume;

import androidx.annotation.NonNull;

/**
 * The sound defaults new ads start from; read and replaced under lock.
 */
public final class SoundDefaultsStore {

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public SoundDefaults defaults;

    public SoundDefaultsStore(@NonNull SoundDefaults defaults) {
        this.defaults = defaults;
    }
}
