/*
 * Runnable that PartialDownloader and OpenCallback post on the scheduler's handler to run a result
 * callback with the owner's pendingSession. If the callback throws, the Throwable is turned into
 * an uncaught-callback error and passed to reportStop for that session.
 */
package app.movie.cache;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import i.e.a.i0.looper.ResultCallback;

public final class DeliverTask implements Runnable {
    public final PlaybackScheduler owner;
    public final ResultCallback listener;

    @Override
    public void run() {
        try {
            listener.onResult(owner.pendingSession);
        } catch (Throwable e) {
            owner.reportStop(owner.pendingSession, new AdError2(t.UNCAUGHT_CALLBACK_ERROR, null, e, null));
        }
    }

    public DeliverTask(PlaybackScheduler owner, ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
