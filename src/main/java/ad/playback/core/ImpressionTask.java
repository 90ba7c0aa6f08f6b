package ad.playback.core;

import ad.playback.core.internal.state.AdInfo2;

import ad.view.AdListener2;
import com.elvovia.ad.internal.ad.beacon.e_2;

/**
 * Records an impression. It stamps the ad state's impression time and sends beacon type 1 with the
 * ad's minimum-size beacon condition. It then fires the IMPRESSION tracking URLs and, unless the
 * ad is finished, calls both impression listeners.
 */
public final class ImpressionTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public ImpressionTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        long j = this.elapsedMs;
        double d = this.ratio;
        AdInfo2 adState = owner.adState;
        long currentTimeMillis = System.currentTimeMillis();
        // The long is written under the AdInfo2 lock, so a reader holding the same lock never sees
        // a stale or torn value.
        synchronized (adState) {
            adState.impressionTime = currentTimeMillis;
        }
        // This beacon carries minSize.beaconCondition as its pending threshold, unlike the basic
        // beacons of the other tasks.
        owner.sendBeacon(1, j, d, owner.adState.ad.minSize.beaconCondition, null);
        owner.fireBeacons(e_2.IMPRESSION);
        if (!owner.finished) {
            AdListener2 adListener2 = owner.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdImpression(owner.holder.settings);
            }
            AdViewListener viewListener = owner.holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onImpression();
            }
        }
    }
}
