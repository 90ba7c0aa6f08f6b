/*
 * Queues an ad's downloads at low priority. It wraps the AdInfo2 as priority 3 and builds a
 * request; if one results, it appends it behind existing low requests and then runs drainQueues.
 */
package i.e.a.i0.download.scheduler;

import ad.playback.core.internal.state.AdInfo2;

import i.e.a.i0.download.AdReference;

public final class EnqueueLowTask implements Runnable {
    public final DownloadScheduler scheduler;
    public final AdInfo2 source;

    public EnqueueLowTask(DownloadScheduler downloadScheduler, AdInfo2 adInfo) {
        super();
        this.scheduler = downloadScheduler;
        this.source = adInfo;
    }

    @Override
    public final void run() {
        AdReference adReference = new AdReference(null, source, 3);
        DownloadRequest task = DownloadScheduler.buildRequest(scheduler, adReference);
        // No request means there is nothing to fetch, so neither the queue nor drainQueues is
        // touched.
        if (task == null) {
            return;
        }
        scheduler.lowQueue.pending.addLast(task);
        DownloadScheduler.drainQueues(scheduler);
    }
}
