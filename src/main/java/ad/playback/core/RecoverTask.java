package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;

/**
 * Reports recovery from a stall. It sends beacon type 18, calls the AdListener2 recover callback
 * unless the ad is finished, and signals buffer finish to the OmidSession's media events. It
 * mirrors StallTask, which sends 17 and signals buffer start.
 */
public final class RecoverTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public RecoverTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        owner.sendBasicBeacon(18, this.elapsedMs, this.ratio);
        // No tracking URLs are fired here, and the AdViewListener is not called.
        if (!owner.finished) {
            AdListener2 adListener2 = owner.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdRecover(owner.holder.settings);
            }
        }
        OmidSession omidSession = owner.adState.omidSession;
        if (omidSession != null) {
            Object mediaEvents = omidSession.data;
            if (mediaEvents != null) {
                // This runs regardless of finished, provided both the OmidSession and its data are
                // present; a failure is logged only.
                Result2 result = OmidReflection.invokeOmid(OmidReflection.bufferFinishMethod, void.class, mediaEvents);
                if (!result.success) {
                    ViewUtils.logEvent(omidSession.dispatcher, result.error);
                }
            }
        }
    }
}
