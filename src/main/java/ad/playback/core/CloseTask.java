package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;
import com.elvovia.ad.internal.ad.beacon.e_2;

/**
 * Closes the ad. It sends beacon type 6 and fires the CLOSE tracking URLs, then calls the
 * AdListener2 close callback and the StateListener, then finishes the OmidSession. It does not
 * check finished, so listeners hear the close even after the ad has finished.
 */
public final class CloseTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public CloseTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher owner = this.owner;
        owner.sendBasicBeacon(6, this.elapsedMs, this.ratio);
        owner.fireBeacons(e_2.CLOSE);
        AdListener2 adListener2 = owner.holder.listenerRef.get();
        if (adListener2 != null) {
            adListener2.onFiveAdClose(owner.holder.settings);
        }
        StateListener stateListener = owner.holder.stateListenerRef.get();
        if (stateListener != null) {
            stateListener.onEvent();
        }
        OmidSession omidSession = owner.adState.omidSession;
        if (omidSession != null) {
            Object adSession = omidSession.target;
            // The OMID session is finished last, after beacons and listeners, so a reflection
            // failure here cannot stop them; it is only logged.
            Result2 result = OmidReflection.invokeOmid(OmidReflection.finishSessionMethod, void.class, adSession);
            if (!result.success) {
                ViewUtils.logEvent(omidSession.dispatcher, result.error);
            }
        }
    }
}
