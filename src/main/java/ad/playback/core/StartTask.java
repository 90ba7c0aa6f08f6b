package ad.playback.core;

/**
 * Marks the start once. On the first run while the ad is not finished, it sets pauseSent, sends
 * beacon type 19 and calls onReady. Later runs, and any run after finished, do nothing.
 */
public final class StartTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public StartTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        long j = this.elapsedMs;
        double d = this.ratio;
        if (!owner.finished && !owner.pauseSent) {
            // Set before sending, so a second StartTask queued behind this one finds it true and
            // returns.
            owner.pauseSent = true;
            owner.sendBasicBeacon(19, j, d);
            AdEventListener adEventListener = owner.holder.adListenerRef.get();
            if (adEventListener != null) {
                adEventListener.onReady();
            }
        }
    }
}
