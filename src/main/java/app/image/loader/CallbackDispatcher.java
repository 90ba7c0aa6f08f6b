/*
 * Drains a CacheEntry's waiting callbacks in one pass. It takes the list under the entry lock,
 * then works outside the lock. A cancelled entry gives every callback an error. Otherwise the file
 * is read once and every callback gets the same data or the same error.
 */
package app.image.loader;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.storage.ByteData;
import app.ad.storage.FileCacheSource;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher implements Runnable {
    public final CacheEntry entry;

    public CallbackDispatcher(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        List<CacheEntry.LoadCallback> callbacks;
        boolean isCancelled;

        synchronized (this.entry.lock) {
            CacheEntry current = this.entry;
            callbacks = current.callbacks;
            isCancelled = current.cancelled;
            // Replacing the list makes callbacks added during this run wait for the next dispatch;
            // an empty list returns before any file read.
            if (!current.callbacks.isEmpty()) {
                this.entry.callbacks = new ArrayList<>();
            } else {
                return;
            }
        }

        if (isCancelled) {
            for (CacheEntry.LoadCallback callback : callbacks) {
                callback.onError(new AdError2(t.I3));
            }

        } else {
            FileCacheSource source = (FileCacheSource) this.entry.fetcher;
            Result2 result = source.store.read(source.id);
            if (result.success) {
                for (CacheEntry.LoadCallback callback : callbacks) {
                    callback.onSuccess((ByteData) result.value);
                }

            } else {
                for (CacheEntry.LoadCallback callback : callbacks) {
                    callback.onError(result.error);
                }

            }
        }
    }
}
