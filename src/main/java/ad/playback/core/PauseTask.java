package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;
import com.elvovia.ad.internal.ad.beacon.e_2;

/**
 * Handles a pause posted by postPause. It sends beacon type 7, fires the PAUSE tracking URLs and,
 * unless the ad is finished, notifies both pause listeners. It then tells the OmidSession's media
 * events object that playback paused.
 */
public final class PauseTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public PauseTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        // The beacon and tracking URLs go out even after finished; only the listener calls are
        // gated.
        owner.sendBasicBeacon(7, this.elapsedMs, this.ratio);
        owner.fireBeacons(e_2.PAUSE);
        if (!owner.finished) {
            AdListener2 adListener2 = owner.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdPause(owner.holder.settings);
            }
            AdViewListener viewListener = owner.holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onPause();
            }
        }
        OmidSession omidSession = owner.adState.omidSession;
        if (omidSession != null) {
            Object mediaEvents = omidSession.data;
            if (mediaEvents != null) {
                // Both an OmidSession and its data object are needed, and a missing one skips the
                // call silently. A failed reflective call is logged, and the task ends normally.
                Result2 result = OmidReflection.invokeOmid(OmidReflection.pauseMethod, void.class, mediaEvents);
                if (!result.success) {
                    ViewUtils.logEvent(omidSession.dispatcher, result.error);
                }
            }
        }
    }
}
