/*
 * Releases a load when invoked with its LoadState. Under the loader's lock it clears the started
 * flag and posts a cancel for any active download. It then clears every message on the scheduler's
 * handler and drops both that handler and the pending session.
 */
package app.movie.cache;

import androidx.annotation.NonNull;

import i.e.a.i0.looper.ResultCallback;
import app.ad.storage.CancelTask;
import app.ad.storage.DownloadTask;

public final class PlaybackReleaser implements ResultCallback {

    @NonNull
    public final PlaybackScheduler scheduler;

    public PlaybackReleaser(@NonNull PlaybackScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onResult(Object param) {
        PartialDownloader loader = ((LoadState) param).loader;
        if (loader != null) {
            synchronized (loader.lock) {
                loader.loadStarted = false;

                DownloadTask activeRequest = loader.activeRequest;
                if (activeRequest != null) {
                    activeRequest.handler.post(new CancelTask(activeRequest));
                    loader.activeRequest = null;
                }
            }
        }

        // This runs whether or not there was a loader. Once the handler is nulled, later
        // dispatchUpdate calls on this scheduler post nothing.
        scheduler.handler.removeCallbacksAndMessages(null);
        scheduler.handler = null;
        scheduler.pendingSession = null;
    }

}
