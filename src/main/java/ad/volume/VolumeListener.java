/*
 * A callback that receives the new immutable VolumeState after an ad's sound settings change.
 */
package ad.volume;

import androidx.annotation.NonNull;

/**
 * Told when an ad's sound settings change.
 */
public interface VolumeListener {

    void onVolumeStateChanged(@NonNull VolumeState volumeState);
}
