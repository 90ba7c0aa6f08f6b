/*
 * Keeps three priority queues of DownloadRequests and the list of active RequestGroups.
 * buildRequest turns an AdReference into a request, drainQueues either interrupts groups or pauses
 * the scheduler and empties the queues, and notifyGroupDone drops a finished group. The enqueue
 * tasks call buildRequest, add the result to a queue and then call drainQueues; DispatchTask puts
 * requests back and calls notifyGroupDone.
 */
package i.e.a.i0.download.scheduler;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;

import java.util.ArrayList;

import ad.view.AdLogger;
import i.e.a.i0.download.AdReference;
import app.ad.load.callback.CallbackHolder;
import app.ad.load.callback.NotifyTask;
import app.ad.model.Ad2;
import app.ad.model.Resource;
import app.ad.storage.OmidPreferences;

public final class DownloadScheduler {
    @Nullable
    public Handler handler;
    @NonNull
    public AdLogger config;
    @NonNull
    public OmidPreferences storage;
    @Nullable
    public Object lock;
    public boolean paused;
    public ArrayList groups;
    public RequestQueue highQueue;
    public RequestQueue mediumQueue;
    public RequestQueue lowQueue;

    /**
     * Returns null when the ad is no longer reachable or when every resource is excluded, for
     * example a movie creative whose only resource is its video.
     */
    public static DownloadRequest buildRequest(DownloadScheduler ds, AdReference adr) {
        Ad2 ad = adr.getAd();
        if (ad != null) {
            ArrayList fetch = new ArrayList<>();
            for (Resource resource : ad.resources) {
                // The video of a movie creative is not fetched here.
                if (!(resource.equals(ad.videoResource) && ad.creativeType == CreativeType.MOVIE)) {
                    fetch.add(resource);
                }
            }
            if (!fetch.isEmpty()) {
                return new DownloadRequest(adr, ds.storage, fetch, ds.config);
            }
        }
        return null;
    }

    public static void drainQueues(DownloadScheduler ds) {
        ds.lock = null;
        // There are three cases. Paused with low requests waiting interrupts groups; not paused
        // sets paused and empties every queue; paused with an empty low queue only clears lock.
        if (ds.paused && !ds.lowQueue.pending.isEmpty()) {
            // Interrupt every group that carries no low-priority request.
            for (RequestGroup group : (ArrayList<RequestGroup>) ds.groups) {
                boolean containsLow = false;
                for (Object request : group.requests) {
                    // Type 3 is the low priority, as used in DispatchTask and EnqueueLowTask.
                    if (((DownloadRequest) request).adRequest.type == 3) {
                        containsLow = true;
                        break;
                    }
                }
                if (!containsLow) {
                    CallbackHolder notified;
                    // The check and the set both happen under the group lock, so each group is
                    // cancelled and its handle posted at most once. onReady cannot clear the
                    // handle in between.
                    synchronized (group.lock) {
                        if (group.cancelled) {
                            continue;
                        }
                        notified = group.cancelHandle;
                        group.cancelled = true;
                    }
                    // Posting happens outside the lock; postAtFrontOfQueue runs the notification
                    // ahead of messages already queued on that handler.
                    if (notified != null) {
                        notified.handler.postAtFrontOfQueue(new NotifyTask(notified));
                    }
                }
            }
        } else if (!ds.paused) {
            ds.paused = true;
            ds.highQueue.clear();
            ds.mediumQueue.clear();
            ds.lowQueue.clear();
            ds.notifyGroupDone(null);
        }
    }

    /** A group that has finished leaves the active list; null (after a drain) changes nothing. */
    public final void notifyGroupDone(@Nullable RequestGroup rg) {
        if (rg != null) {
            this.groups.remove(rg);
        }
    }
}
