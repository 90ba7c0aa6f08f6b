/*
 * Points a cache entry at its backing file: OmidPreferences.getEntry makes one per resource with
 * the file name it derives, and store resolves that name to a file.
 */
package app.ad.storage;

import androidx.annotation.NonNull;

/**
 * A cache entry kept as the file named id in store.
 */
public final class FileCacheSource implements CacheSource {

    @NonNull
    public final String id;
    @NonNull
    public final FileStore store;

    public FileCacheSource(@NonNull String id, @NonNull FileStore store) {
        this.id = id;
        this.store = store;
    }
}
