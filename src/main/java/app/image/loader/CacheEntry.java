/*
 * Tracks one cached resource file and the LoadCallbacks waiting on it, with every state read taken
 * under lock. When cancelled is set, getFileLength, makeReadable and createLoadTask return a
 * failure Result2 at once. Otherwise each method casts fetcher to FileCacheSource and works on its
 * store and id; equality and hashing use that id too. ImageLoader adds LoadJobs to callbacks, and
 * CallbackDispatcher drains them on handler.
 */
package app.image.loader;

import ad.playback.core.internal.util.Result2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.storage.DownloadObserver;
import app.ad.storage.ByteData;
import app.ad.storage.CacheSource;
import app.ad.storage.CancelTask;
import app.ad.storage.Cancelable;
import app.ad.storage.DownloadTask;
import app.ad.storage.FileCacheSource;
import app.ad.storage.FileStore;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public final class CacheEntry {

    /**
     * CallbackDispatcher swaps in a fresh list under lock, so this reference is replaced rather
     * than cleared.
     */
    @NonNull public List<LoadCallback> callbacks;
    /**
     * Together with cancelled, this decides whether ImageLoader dispatches at once or leaves the
     * job waiting.
     */
    public boolean available;
    public boolean cancelled;
    @NonNull public Object lock;
    @NonNull public CacheSource fetcher;
    @NonNull public Handler handler;
    /**
     * One LoadJob shared by every ImageLoader.load of this entry; it is created lazily under lock.
     */
    @Nullable public LoadJob loader;
    /**
     * Weakly held current task; createLoadTask cancels it while it is still reachable.
     */
    @Nullable public WeakReference<Cancelable> owner;

    /**
     * Per dispatch, every waiting callback gets the same ByteData or the same error.
     */
    public interface LoadCallback {

        void onError(@NonNull AdError2 error);

        void onSuccess(@NonNull ByteData data);

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Entries are equal when their FileCacheSource ids match; the cast requires fetcher to be
        // a FileCacheSource.
        if(obj != null && CacheEntry. class == obj.getClass()) {
            return ((FileCacheSource) ((CacheEntry) obj).fetcher).id.equals(((FileCacheSource) this.fetcher).id);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same id that equals compares, keeping the two consistent.
        return ((FileCacheSource) this.fetcher).id.hashCode();
    }

    /**
     * Returns the file length in bytes, or 0 when the store reports the file absent. For example,
     * a present 2048-byte file gives success(2048) and an absent one gives success(0). It fails
     * when the entry is cancelled, the existence check fails, or File.length throws
     * SecurityException.
     */
    public final Result2<Integer> getFileLength() {
        // Only the cancelled check is locked; the file work after it runs without the lock.
        synchronized (this.lock) {
            if (this.cancelled) {
                return Result2.failure(new AdError2(t.L3));
            }
        }
        final FileCacheSource fetcher = (FileCacheSource) this.fetcher;
        Result2 result = fetcher.store.exists(fetcher.id);
        Result2 length;

        if (!result.success) {
            result = Result2.failure((AdError2) result.error);
            length = (Result2) result;
        } else {
            if ((Boolean) result.value) {
                File file = fetcher.store.getFile(fetcher.id);

                try {
                    length = Result2.success((int) file.length());
                } catch (SecurityException ex) {
                    final String message = "File path: " + file.getAbsolutePath();
                    result = Result2.failure(new AdError2(t.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, message, ex, null));
                    length = result;
                }
            } else {
                result = Result2.success(0);
                length = (Result2) result;
            }
        }
        return length;
    }

    public final boolean isAvailable() {
        synchronized (this.lock) {
            return !this.cancelled && this.available;
        }
    }

    /**
     * Makes the cached file readable by all users, because ownerOnly is false. It returns success,
     * or a failure that carries the file path.
     */
    public final Result2 makeReadable() {
        synchronized (this.lock) {
            if (this.cancelled) {
                return Result2.failure(new AdError2(t.M3));
            }
        }

        final FileCacheSource source = (FileCacheSource) this.fetcher;
        FileStore store = source.store;
        String id = source.id;
        Result2 result = store.exists(id);

        Result2 results = null;
        if (!result.success) {
            results = Result2.failure(result.error);
        } else {
            final File file = store.getFile(id);
            try {
                // A false return means the permission change did not take effect.
                if (!file.setReadable(true, false)) {
                    final String message = "File path: " + file.getAbsolutePath();
                    results = Result2.failure(new AdError2(t.FIVE_DIRECTORY_SET_READABLE_FAILED, message, null, null));
                } else {
                    results = Result2.success();
                }
            } catch (SecurityException e) {
                final String message = "File path: " + file.getAbsolutePath();
                results = Result2.failure(new AdError2(t.FIVE_DIRECTORY_SET_READABLE_SECURITY_EXCEPTION, message, e, null));
            }
        }
        return results;
    }

    /**
     * A still-reachable previous owner is cancelled by posting CancelTask to its own handler. The
     * owner is read under lock, but the post happens after the lock is released. A new
     * DownloadTask for the same file is then returned.
     */
    public final Result2 createLoadTask(int iconSize,@NonNull DownloadObserver downloader) {
        Cancelable currentOwner;
        synchronized (this.lock) {
            if (this.cancelled) {
                return Result2.failure(new AdError2(t.F3));
            }

            Reference ownerRef = this.owner;
            if (ownerRef != null) {
                currentOwner = (Cancelable) ownerRef.get();
            } else {
                currentOwner = null;
            }
        }

        if(currentOwner != null) {
            currentOwner.handler.post(new CancelTask(currentOwner));
        }

        final CacheSource source = this.fetcher;
        final Handler handler = this.handler;
        final FileCacheSource request = (FileCacheSource) source;
        DownloadTask task = new DownloadTask(iconSize, request.id, request.store, handler, downloader);
        return Result2.success(task);
    }

}
