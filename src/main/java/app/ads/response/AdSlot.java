/*
 * Immutable slot pairing an index and a slot id with a resource list.
 */
package app.ads.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Resource;

import java.util.ArrayList;
import java.util.List;

public final class AdSlot {

    public final int index;

    @Nullable
    public final List<Resource> resources;

    @NonNull
    public final String slotId;

    public AdSlot(int index, @Nullable ArrayList resources, @NonNull String slotId) {
        this.index = index;
        // A null argument becomes a fresh empty list, so readers can iterate resources without a
        // null check.
        if (resources != null) {
            this.resources = resources;
        } else {
            this.resources = new ArrayList<>();
        }
        this.slotId = slotId;
    }
}
