/*
 * Reads a file from disk in chunks of at most 8192 bytes and hands each chunk back to the
 * PlaybackScheduler. startLoad marks loading as started, creates a DownloadTask from the current
 * offset through the CacheEntry, and requests the first chunk. Each onDataRead advances offset,
 * posts a ChunkAppender with the bytes on the scheduler's handler, and calls scheduleLoad for the
 * next chunk. Position fields and flags are shared with OpenCallback and read or written under
 * lock. Errors go to the scheduler through dispatchUpdate after the lock is released.
 */
package app.movie.cache;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.storage.DownloadObserver;
import app.ad.storage.DownloadTask;
import app.sdk.ads.core.io.ReadChunkTask;
import app.ad.load.queue.AdLoadManager;
import app.ad.load.queue.ClearPendingTask;
import app.ad.load.queue.LoadRequest;
import app.ad.load.queue.Observer;
import app.ad.load.queue.RequestHolder;
import app.ad.load.queue.Tag;
import i.e.a.i0.looper.ResultCallback;
import app.image.loader.CacheEntry;

public final class PartialDownloader implements Callback, Observer, DownloadObserver {

    /**
     * Guards activeRequest, loadStarted, seekPending, offset, length, needsLoad, complete and
     * restart.
     */
    @NonNull
    public final Object lock;
    @NonNull
    public final Callback.Handle listener;
    @NonNull
    public final CacheEntry source;
    @NonNull
    public final AdInfo2 cache;

    @Nullable
    public DownloadTask activeRequest;
    public boolean loadStarted;
    /**
     * When true, scheduleLoad and startLoad keep reading even once offset has reached length, and
     * a read starting exactly at length marks the load complete.
     */
    public boolean seekPending;

    /**
     * Position of the next byte to read; every non-negative count in onDataRead adds to it.
     */
    public int offset;
    /**
     * Number of bytes expected; OpenCallback sets it from the clock's file length.
     */
    public int length;

    /**
     * Cleared once offset equals length with no pending seek, meaning nothing is left to read.
     */
    public boolean needsLoad;
    /**
     * Once set, both scheduleLoad and startLoad return at once.
     */
    public boolean complete;
    /**
     * Consumed by startLoad; while it is set, prefetch must be a RequestHolder, because startLoad
     * casts it.
     */
    public boolean restart;

    @Nullable
    public Tag prefetch;

    /**
     * The listener must be the PlaybackScheduler, since every update casts it back to that type.
     */
    public PartialDownloader(@NonNull CacheEntry source, @NonNull AdInfo2 cache, @NonNull PlaybackScheduler listener) {
        lock = new Object();

        this.source = source;
        this.cache = cache;

        this.listener = listener;

        this.activeRequest = null;
        loadStarted = false;
        seekPending = false;

        offset = 0;
        length = 0;
        needsLoad = true;
        complete = false;
        restart = false;

        this.prefetch = null;
    }

    /**
     * Only reads from activeRequest are applied; data from any other request is dropped, but
     * scheduleLoad still runs.
     */
    @Override
    public void onDataRead(DownloadTask request, byte[] data, int count) {
        AdError2 error = null;
        boolean current;
        int target = 0;

        synchronized (lock) {
            current = activeRequest == request;
            if (current) {
                // target keeps the chunk's start position for ChunkAppender. For example, offset
                // 8192 and count 8192 deliver the chunk at 8192 and leave offset at 16384.
                target = offset;
                // A negative count leaves offset unchanged and is reported as an error.
                if (count < 0) {
                    error = new AdError2(t.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_NEGATIVE_SIZE,
                            String.format("CcId: %s, Current offset: %d, Downloaded file size: %d, length: %d",
                                    cache.ad.ccId, offset, length, count));
                } else {
                    offset += count;

                    // With a pending seek, a read starting exactly at length completes the load; a
                    // start beyond length is an error whether or not a seek is pending.
                    if (seekPending && target == length) {
                        complete = true;
                    } else if (target > length) {
                        error = new AdError2(
                                t.MOVIE_FILE_IO_MEDIATOR_RECEIVE_DATA_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                                String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                        cache.ad.ccId, offset, length), null, null);
                    }
                }
            }
        }

        if (current) {
            // An error goes to dispatchUpdate. Otherwise only a positive count posts a
            // ChunkAppender through DeliverTask, so a zero count delivers nothing.
            if (error != null) {
                ((PlaybackScheduler) listener).dispatchUpdate(error);
            } else if (count > 0) {
                PlaybackScheduler scheduler = (PlaybackScheduler) listener;
                ResultCallback callback = new ChunkAppender(scheduler, this, count, 0, target, data);
                Handler handler = scheduler.handler;
                // Without a handler, or when post throws IllegalStateException, this chunk is not
                // delivered.
                if (handler != null) {
                    try {
                        handler.post(new DeliverTask(scheduler, callback));
                    } catch (final IllegalStateException ignored) {
                    }
                }
            }
        }

        // Also runs for stale requests, so it always asks the currently active request for the
        // next chunk.
        scheduleLoad();
    }

    /**
     * Requests the next chunk from activeRequest, or settles when offset has reached length. It
     * does nothing before startLoad has run or after completion.
     */
    public void scheduleLoad() {
        AdError2 error;

        synchronized (lock) {
            if (complete) return;
            if (!loadStarted) return;
            // Without a pending seek, offset equal to length means everything has been read. An
            // offset beyond length is an error, reported after the lock is released.
            if (!seekPending && offset >= length) {
                if (offset == length) {
                    needsLoad = false;
                    return;
                }
                error = new AdError2(
                        t.MOVIE_FILE_IO_MEDIATOR_SHOULD_LOAD_FROM_DISK_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                        String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                cache.ad.ccId, offset, length), null, null);
            } else {
                // Relies on activeRequest having been set by startLoad. For example, length 20000
                // and offset 16384 request min(3616, 8192) = 3616 bytes. With a pending seek and
                // offset already at length, the requested size is 0.
                needsLoad = true;
                // Reads at most 8192 bytes per request.
                activeRequest.handler.post(new ReadChunkTask(activeRequest, Math.min(length - offset, 8192)));
                return;
            }
        }

        ((PlaybackScheduler) listener).dispatchUpdate(error);
    }

    /**
     * Starts loading at most once. It creates the DownloadTask from the current offset, resumes
     * the prefetch request if restart was set, then requests the first chunk. Calls after the
     * first, or after completion, return at once.
     */
    public void startLoad() {
        AdError2 error = null;
        boolean shouldLoad;
        boolean resume;

        synchronized (lock) {
            if (loadStarted || complete) return;

            loadStarted = true;
            // With no pending seek and offset already at length, there is nothing to read, so no
            // task is created.
            if (!seekPending && offset >= length) {
                if (offset == length) {
                    needsLoad = false;
                } else {
                    error = new AdError2(
                            t.MOVIE_FILE_IO_MEDIATOR_START_LOADING_CURRENT_OFFSET_EXCEED_DOWNLOADED_LENGTH,
                            String.format("CcId: %s, Current offset: %d, Downloaded file size: %d",
                                    cache.ad.ccId, offset, length), null, null);
                }
            } else {
                needsLoad = true;
                // The task is created from the current offset, with this object passed as its
                // observer.
                Result2 load = source.createLoadTask(offset, this);
                if (load.success) {
                    activeRequest = (DownloadTask) load.value;
                } else {
                    error = load.error;
                }
            }

            shouldLoad = needsLoad;
            // loadStarted is always true at this point, so resume depends only on restart.
            // Clearing restart means the prefetch is resumed at most once.
            resume = restart && loadStarted;
            if (resume) {
                restart = false;
            }
        }

        if (error != null) {
            ((PlaybackScheduler) listener).dispatchUpdate(error);
            return;
        }

        if (resume) {
            LoadRequest request = ((RequestHolder) prefetch).request;
            boolean resumed = false;
            synchronized (request.lock) {
                // The switch from state 3 to 1 is made under the request's own lock. Only that
                // transition posts a ClearPendingTask to the manager's handler.
                if (request.state == 3) {
                    request.state = 1;
                    resumed = true;
                }
            }
            if (resumed) {
                AdLoadManager manager = request.manager;
                manager.handler.post(new ClearPendingTask(manager));
            }
        }

        // Skipped when needsLoad was cleared because offset already equalled length.
        if (shouldLoad) {
            scheduleLoad();
        }
    }
}
