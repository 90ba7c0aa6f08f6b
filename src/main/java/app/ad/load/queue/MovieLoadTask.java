/*
 * For a movie ad in the session, gets the video's cache entry and schedules it with a
 * WeakObserverCandidate. It then runs flushQueue if scheduling returned true. Unlike tryLoad, it
 * checks no size, layout, cache availability or file length first, and a failed result is dropped.
 */
package app.ad.load.queue;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.CreativeType;

import app.image.loader.CacheEntry;
import app.ad.model.Ad2;
import app.ad.model.Resource;

public final class MovieLoadTask implements Runnable {
    public final AdLoadManager manager;
    public final AdInfo2 session;
    public final Observer observer;

    @Override // java.lang.Runnable
    public final void run() {
        Ad2 ad2 = this.session.ad;
        // Non-movie ads are ignored; session.ad is read without a null check, so the session must
        // carry an ad.
        if (ad2.creativeType != CreativeType.MOVIE) {
            return;
        }
        Resource resource = ad2.videoResource;
        CacheEntry resourceReference = this.manager.executor.getEntry(resource);
        Result2<Boolean> scheduleLoadRet = this.manager.scheduleLoad(resource, resourceReference, new WeakObserverCandidate(this.session, this.observer));
        if (!scheduleLoadRet.success) {
            return;
        }
        if (scheduleLoadRet.value.booleanValue()) {
            AdLoadManager.flushQueue(this.manager);
        }
    }

    public MovieLoadTask(AdLoadManager manager, AdInfo2 session, Observer observer) {
        this.manager = manager;
        this.session = session;
        this.observer = observer;
    }
}
