package i.e.a.i0.download.scheduler;

import i.e.a.i0.download.AdReference;
import ads.sdk.core.internal.info.AdInfo;

public final class EnqueueMediumTask implements Runnable {
    public final DownloadScheduler scheduler;
    public final AdInfo source;

    public EnqueueMediumTask(DownloadScheduler downloadScheduler, AdInfo adInfo) {
        super();
        this.scheduler = downloadScheduler;
        this.source = adInfo;
    }

    @Override
    public final void run() {
        // DispatchTask maps priority 2 to mediumQueue. Only the AdInfo is held, not the Ad
        // directly.
        AdReference adReference = new AdReference(null, source, 2);
        final DownloadRequest task = DownloadScheduler.buildRequest(scheduler, adReference);
        // Null when the ad is gone or has nothing to fetch; the queues are then not drained.
        if (task == null) {
            return;
        }
        scheduler.mediumQueue.pending.addLast(task);
        DownloadScheduler.drainQueues(scheduler);
    }
}
