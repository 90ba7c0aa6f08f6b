package ad.playback.core;

import ad.view.AdListener2;
import com.elvovia.ad.internal.ad.beacon.e_2;

/**
 * Handles a replay posted by postReplay. With rewind set, it sends beacon type 9 and fires the
 * REWIND tracking URLs. It then notifies both replay listeners unless the ad is finished, and sets
 * state to 3.
 */
public final class ReplayTask implements Runnable {

    public final AdEventDispatcher owner;
    public final boolean rewind;
    public final long elapsedMs;
    public final double ratio;

    public ReplayTask(AdEventDispatcher owner, boolean rewind, long elapsedTime, double progress) {
        this.owner = owner;
        this.rewind = rewind;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        boolean z = this.rewind;
        long j = this.elapsedMs;
        double d = this.ratio;
        // A replay with rewind false sends nothing to the server; it only notifies listeners and
        // updates state.
        if (z) {
            owner.sendBasicBeacon(9, j, d);
            owner.fireBeacons(e_2.REWIND);
        }
        if (!owner.finished) {
            AdListener2 adListener2 = owner.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdReplay(owner.holder.settings);
            }
            AdViewListener viewListener = owner.holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onReplay();
            }
        }
        // Set even when the ad is finished or no listener is attached.
        owner.state = 3;
    }
}
