/*
 * Immutable pairing of an ad with a slot type number; AdCollection.selectSlot builds these with 1,
 * 2, 3 or 4.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import app.ad.model.Ad2;

public final class AdSlot {

    @NonNull
    public final Ad2 ad;
    public final @NonNull int slotType;

    public AdSlot(@NonNull Ad2 ad, @NonNull int slotType) {
        this.ad = ad;
        this.slotType = slotType;
    }
}
