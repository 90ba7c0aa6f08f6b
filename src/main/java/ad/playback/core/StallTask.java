package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;

/**
 * Reports a playback stall. It sends beacon type 17, calls the AdListener2 stall callback unless
 * the ad is finished, and signals buffer start to the OmidSession's media events.
 */
public final class StallTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public StallTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        // The beacon is sent even after finished; only the listener call is gated, and no tracking
        // URLs are fired.
        owner.sendBasicBeacon(17, this.elapsedMs, this.ratio);
        if (!owner.finished) {
            AdListener2 adListener2 = owner.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdStall(owner.holder.settings);
            }
        }
        OmidSession omidSession = owner.adState.omidSession;
        if (omidSession != null) {
            Object mediaEvents = omidSession.data;
            if (mediaEvents != null) {
                // Both the OmidSession and its data must be present. A failed reflective call is
                // logged, and the task ends normally.
                Result2 result = OmidReflection.invokeOmid(OmidReflection.bufferStartMethod, void.class, mediaEvents);
                if (!result.success) {
                    ViewUtils.logEvent(omidSession.dispatcher, result.error);
                }
            }
        }
    }
}
