/*
 * Same flow as the low-priority task, but for the medium queue. It builds a request from the
 * AdInfo2 and, if one results, appends it to mediumQueue and calls drainQueues.
 */
package i.e.a.i0.download.scheduler;

import ad.playback.core.internal.state.AdInfo2;

import i.e.a.i0.download.AdReference;

public final class EnqueueMediumTask implements Runnable {
    public final DownloadScheduler scheduler;
    public final AdInfo2 source;

    public EnqueueMediumTask(DownloadScheduler downloadScheduler, AdInfo2 adInfo) {
        super();
        this.scheduler = downloadScheduler;
        this.source = adInfo;
    }

    @Override
    public final void run() {
        // DispatchTask maps priority 2 to mediumQueue. Only the AdInfo2 is held, not the Ad
        // directly.
        AdReference adReference = new AdReference(null, source, 2);
        final DownloadRequest task = DownloadScheduler.buildRequest(scheduler, adReference);
        // The request is null when the ad is gone or when buildRequest excluded every resource.
        if (task == null) {
            return;
        }
        scheduler.mediumQueue.pending.addLast(task);
        DownloadScheduler.drainQueues(scheduler);
    }
}
