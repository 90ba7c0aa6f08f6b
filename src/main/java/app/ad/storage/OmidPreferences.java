/*
 * Keeps the SDK's downloaded data in two in-memory maps under one lock and creates per-resource
 * cache entries lazily. The first getEntry call for a resource builds a CacheEntry bound to the
 * shared handler and to a FileCacheSource in store. Later calls return that same object.
 */
package app.ad.storage;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ad.model.Resource;
import app.image.loader.CacheEntry;

/**
 * The SDK's store of downloaded things: strings under a key (cache, such as the OM SDK script) and
 * one cache entry per resource file. Both maps are guarded by lock.
 */
public final class OmidPreferences {

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final Map<String, Object> cache = new HashMap<>();
    @NonNull
    public final Map<Resource, CacheEntry> entries = new HashMap<>();
    @NonNull
    public final FileStore store;
    @NonNull
    public final Handler handler;

    public OmidPreferences(@NonNull FileStore store, @NonNull Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    /** The entry of a resource's file, made on first use; the file is named by its local path or URL. */
    @NonNull
    public final CacheEntry getEntry(@NonNull Resource resource) {
        // Holding lock across lookup and insert means two threads asking for the same resource get
        // one entry, not two.
        synchronized (this.lock) {
            CacheEntry entry = this.entries.get(resource);
            if (entry == null) {
                entry = new CacheEntry();
                entry.callbacks = new ArrayList<>();
                entry.lock = new Object();
                entry.handler = this.handler;
                // A resource with a local path uses it as the file name; any other uses "r" plus
                // the hex of its URL's hashCode. Example: a hash of 255 gives "rff", and a hash of
                // -1 gives "rffffffff". URLs with equal hashes map to the same name.
                entry.fetcher = new FileCacheSource(resource.localPath != null ? resource.localPath
                        : "r" + Integer.toHexString(resource.url.hashCode()), this.store);
                this.entries.put(resource, entry);
            }
            return entry;
        }
    }
}
