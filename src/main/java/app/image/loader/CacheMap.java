/*
 * Maps each Resource to its CacheEntry; getEntry returns null for a resource that has no entry.
 */
package app.image.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import app.ad.model.Resource;

public final class CacheMap {
    public final Map<Resource, CacheEntry> entries;
    public boolean enabled;

    @VisibleForTesting
    public CacheMap(HashMap entries) {
        // The caller's map is kept as is, so later changes to it show through here.
        this.entries = entries;
        this.enabled = true;
    }

    @Nullable
    public final CacheEntry getEntry(@NonNull Resource request) {
        return (CacheEntry) this.entries.get(request);
    }
}
