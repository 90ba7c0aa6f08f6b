/*
 * Opens a load session by giving the shared LoadState a fresh track, byte source and downloader,
 * then choosing a path by whether the owner's clock reports itself available. When it is
 * available, the clock's file length becomes the downloader's length, with a pending seek from
 * offset 0, and a ReadyCallback is posted to start loading. When it is not, the downloader is
 * handed to a MovieLoadTask on the renderer's handler. A failure to get a usable length ends in
 * reportStop.
 */
package app.movie.cache;

import ad.playback.core.internal.util.Result2;

import android.os.Handler;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.load.queue.MovieLoadTask;
import i.e.a.i0.looper.ResultCallback;
import app.sdk.ads.core.util.ByteSource;

public final class OpenCallback implements ResultCallback {
    public final PlaybackScheduler owner;

    @Override
    public void onResult(Object input) {
        // The input must be the session's LoadState; any other type fails this cast.
        LoadState state = (LoadState) input;

        // Each open replaces the track, buffer and downloader, so anything an earlier open left in
        // them is no longer reachable from the state.
        state.track = new MediaTrack(owner.config);
        state.buffer = new ByteSource();
        state.loader = new PartialDownloader(owner.clock, owner.sessionSource, owner);

        Result2 open = null;
        if (owner.clock.isAvailable()) {
            Result2 length = owner.clock.getFileLength();
            if (!length.success) {
                open = Result2.failure(length.error);
            } else {
                // The long length is narrowed to int. A negative result, whether reported or
                // produced by the cast, fails the open below.
                int len = (int) length.value;
                if (len < 0) {
                    open = Result2.failure(new AdError2(
                            t.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_FULL_CACHED,
                            String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d",
                                    owner.sessionSource.ad.ccId, 0, len), null, null));
                } else {

                    // These fields are written under the downloader's lock because onDataRead,
                    // scheduleLoad and startLoad read them under the same lock.
                    synchronized (state.loader.lock) {
                        state.loader.seekPending = true;
                        state.loader.offset = 0;
                        state.loader.length = len;
                    }

                    ReadyCallback callback = new ReadyCallback();
                    Handler handler = owner.handler;
                    // With no handler the ready callback is never run, and an
                    // IllegalStateException from post is ignored. In both cases the open still
                    // counts as a success.
                    if (handler != null) {
                        try {
                            handler.post(new DeliverTask(owner, callback));
                        } catch (final IllegalStateException ignored) {
                        }
                    }

                    open = Result2.success();
                }
            }
        } else {
            // Only the offset is reset on this path. seekPending stays false and length keeps the
            // 0 set by the constructor.
            synchronized (state.loader.lock) {
                state.loader.offset = 0;
            }
            owner.renderer.handler.post(new MovieLoadTask(
                    owner.renderer, owner.sessionSource, state.loader));
            open = Result2.success();
        }

        // Only the available-clock path can fail; that failure stops the session through
        // reportStop with the error from the length lookup or the negative-length check.
        if (!open.success) {
            owner.reportStop(state, open.error);
        }
    }

    public OpenCallback(PlaybackScheduler owner) {
        this.owner = owner;
    }
}
