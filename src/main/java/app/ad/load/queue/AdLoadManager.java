/*
 * Decides which ad videos get fetched into the cache and wakes waiting load requests. tryLoad
 * narrows an ad reference down to an uncached movie ad and hands it to scheduleLoad. A true result
 * makes callers such as CheckLoadTask and MovieLoadTask run flushQueue. flushQueue looks in
 * requests for an idle request whose best available candidate has priority 3. If one exists, it
 * posts a NotifyTask for each state-2 pending request that has no such candidate. It then moves
 * every state-5 request back to state 1 and calls dispatchUpdate. Request state and candidates are
 * read under each request's lock.
 */
package app.ad.load.queue;

import ad.playback.core.internal.util.Result2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;

import i.e.a.i0.download.AdReference;
import app.ad.load.callback.CallbackHolder;
import app.ad.load.callback.NotifyTask;
import app.image.loader.CacheEntry;
import app.image.loader.ResultListener;
import app.ad.model.Ad2;
import app.ad.model.Resource;
import app.ad.storage.OmidPreferences;
import ad.playback.core.AdTypeHelper;

import java.util.ArrayList;

public final class AdLoadManager implements ResultListener {
    /**
     * LoadRequest.onReady posts RemoveRequestTask to this handler; it is nullable here, so onReady
     * relies on it having been set.
     */
    @Nullable
    public Handler handler;
    /**
     * Supplies the CacheEntry for a Resource in tryLoad and MovieLoadTask.
     */
    @NonNull
    public OmidPreferences executor;
    /**
     * flushQueue scans these for an idle priority-3 candidate and for state-5 requests to retry.
     */
    public ArrayList<LoadRequest> requests;
    /**
     * Requests flushQueue may notify; RemoveRequestTask takes one out after its onReady.
     */
    public ArrayList<LoadRequest> pendingRequests;
    /**
     * Cleared by flushQueue and ClearPendingTask before each dispatchUpdate.
     */
    public Object pendingResult;

    /**
     * Returns success(false) for anything it skips: a missing or unreferenced ad, a non-movie
     * creative, a sizeType other than 1, layoutType 3, or a video already available in the cache.
     * Only scheduleLoad can yield true, and a failed file-length read is passed on as a failure.
     */
    public static Result2<Boolean> tryLoad(@NonNull AdLoadManager manager, @NonNull AdReference ref) {
        Ad2 ad = ref.getAd();
        if (ad != null && ref.hasReferent() && ad.creativeType == CreativeType.MOVIE && ad.sizeType == 1 && ad.layoutType != 3) {
            Resource resource = ad.videoResource;
            CacheEntry cacheEntry = manager.executor.getEntry(resource);
            if (cacheEntry.isAvailable()) {
                return Result2.success(Boolean.FALSE);
            }
            Result2<Integer> lengthResult = cacheEntry.getFileLength();
            if (!lengthResult.success) {
                return Result2.failure(lengthResult.error);
            }
            // With layoutType 2 and a validPeriod, a cached length at or past validPeriod.end
            // counts as enough. For example, end 5000 and length 6000 return false without
            // scheduling.
            boolean expandableAd = ad.creativeType == CreativeType.MOVIE && ad.layoutType == 2 && ad.validPeriod != null;
            if (expandableAd && lengthResult.value >= ad.validPeriod.end) {
                return Result2.success(Boolean.FALSE);
            }
            return manager.scheduleLoad(resource, cacheEntry, new RequestCandidate(ref));
        }
        return Result2.success(Boolean.FALSE);
    }

    public static void flushQueue(@NonNull AdLoadManager manager) {
        boolean hasAvailable = false;
        // Cleared first, so it is null when dispatchUpdate runs at the end.
        manager.pendingResult = null;
        for (LoadRequest request : manager.requests) {
            ArrayList<Candidate> candidates;
            synchronized (request.lock) {
                candidates = request.candidates;
            }
            // highest priority among the available candidates
            int maxPriority = 1;
            for (Candidate candidate : candidates) {
                if (!candidate.isAvailable()) {
                    continue;
                }
                int priority = candidate.getPriority();
                // Priorities are ranked by AdTypeHelper.ordinal, not by raw value. A candidate
                // replaces the current best only when its ordinal is greater, so with no available
                // candidate the best stays 1.
                if (AdTypeHelper.ordinal(maxPriority) - AdTypeHelper.ordinal(priority) < 0) {
                    maxPriority = priority;
                }
            }
            // The first idle request whose best candidate is 3 and that still has an available
            // candidate ends the scan. A state-4 request never qualifies, since
            // hasAvailableCandidate returns false for it.
            if (maxPriority == 3 && request.hasAvailableCandidate() && request.isIdle()) {
                hasAvailable = true;
                break;
            }
        }
        if (hasAvailable) {
            for (LoadRequest request : manager.pendingRequests) {
                ArrayList<Candidate> candidates;
                synchronized (request.lock) {
                    candidates = request.candidates;
                }
                int maxPriority = 1;
                for (Candidate candidate : candidates) {
                    if (!candidate.isAvailable()) {
                        continue;
                    }
                    int priority = candidate.getPriority();
                    if (AdTypeHelper.ordinal(maxPriority) - AdTypeHelper.ordinal(priority) < 0) {
                        maxPriority = priority;
                    }
                }
                // Pending requests that hold a priority-3 candidate themselves are left waiting.
                if (maxPriority != 3) {
                    CallbackHolder dispatcher;
                    synchronized (request.lock) {
                        // Only state 2 is notified; the dispatcher is read under the lock and
                        // posted outside it.
                        if (request.state != 2) {
                            continue;
                        }
                        dispatcher = request.dispatcher;
                    }
                    // postAtFrontOfQueue runs the NotifyTask ahead of work already queued on that
                    // handler.
                    dispatcher.handler.postAtFrontOfQueue(new NotifyTask(dispatcher));
                }
            }
        }
        // Runs whether or not anything was notified: each state-5 request goes back to idle (1),
        // and its retryCount grows by one.
        for (LoadRequest request : manager.requests) {
            synchronized (request.lock) {
                if (request.state == 5) {
                    request.state = 1;
                    request.retryCount++;
                }
            }
        }
        manager.dispatchUpdate();
    }

    public final Result2<Boolean> scheduleLoad(@NonNull Resource resource, @NonNull CacheEntry cacheEntry, @NonNull Candidate candidate) {
        throw null;
    }

    public final void dispatchUpdate() {
        throw null;
    }
}
