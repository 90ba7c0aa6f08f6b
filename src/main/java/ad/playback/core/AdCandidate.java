/*
 * Holds one candidate of a load, immutable once built; LoadRequest reads entry.ad and
 * entry.slotType from it to build its cached ads.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

/**
 * A cached ad as a load sees it: its cache state, when it becomes available, its weight for the slot
 * and whether it has the requested format.
 */
public final class AdCandidate {

    @NonNull
    public final AdSlot entry;
    public final long availableTime;
    public final int weight;
    public final boolean formatSupported;

    public AdCandidate(@NonNull AdSlot entry, long availableTime, int weight, boolean formatSupported) {
        this.entry = entry;
        this.availableTime = availableTime;
        this.weight = weight;
        this.formatSupported = formatSupported;
    }
}
