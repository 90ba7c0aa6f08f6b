/*
 * Runs once a group's resource is ready. For each request in the group it first re-queues the
 * request if needed, then moves the group's resource from the request's listeners to the end of
 * its pending deque. Finally it tells the scheduler that the group is done.
 */
package i.e.a.i0.download.scheduler;

import java.util.Iterator;

import app.ad.model.Resource;
import ads.integration.AdIntegrationUtils;

public final class DispatchTask implements Runnable {
    public final DownloadScheduler scheduler;
    public final RequestGroup group;

    public DispatchTask(DownloadScheduler downloadScheduler, RequestGroup group2) {
        super();
        this.scheduler = downloadScheduler;
        this.group = group2;
    }

    @Override
    public final void run() {
        Iterator iterator = this.group.requests.iterator();
        while (iterator.hasNext()) {
            DownloadRequest request = (DownloadRequest) iterator.next();
            // A request with nothing left pending goes back to the front of its priority queue.
            if (request.pending.isEmpty()) {
                int priority = request.adRequest.type;
                // Priority 0 throws a NullPointerException through throw null; the valid
                // priorities are 1 to 3.
                if (priority == 0) {
                    throw null;
                }
                RequestQueue target;
                // The priority is shifted down by one before matching; for example, 3 gives 2,
                // which selects lowQueue.
                if (priority - 1 == 0) {
                    target = this.scheduler.highQueue;
                } else if (priority - 1 == 1) {
                    target = this.scheduler.mediumQueue;
                } else if (priority - 1 == 2) {
                    target = this.scheduler.lowQueue;
                } else {
                    throw new RuntimeException(String.format("Unknown DownloadRequesterPriority: %s",
                            AdIntegrationUtils.priorityName(priority)));
                }
                // This check has to run before addLast below, because after that call pending is
                // never empty.
                target.pending.addFirst(request);
            }
            Resource item = this.group.item;
            request.listeners.remove(item);
            request.pending.addLast(item);
        }
        this.scheduler.notifyGroupDone(this.group);
    }
}
