/*
 * Runs the close sequence for an ad on an AdEventDispatcher. It sends basic beacon 6 with the
 * captured elapsed time and ratio, then fires the CLOSE beacons and notifies the listener. Last,
 * it finishes the OMID session through reflection if there is one.
 */
package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.ad.beacon.e_2;

import ad.internal.ViewUtils;
import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;

public final class CloseRunnable implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;


    public CloseRunnable(AdEventDispatcher owner, long elapsedMs, double ratio) {
        this.owner = owner;
        this.elapsedMs = elapsedMs;
        this.ratio = ratio;
    }


    @Override
    public final void run() {
        AdEventDispatcher dispatcher = owner;
        dispatcher.sendBasicBeacon(6, elapsedMs, ratio);
        dispatcher.fireBeacons(e_2.CLOSE);
        AdListenerHolder holder = dispatcher.holder;
        // The listener is held by a reference whose get may return null, so the callback is
        // skipped when no listener is present.
        AdListener2 listener = holder.listenerRef.get();
        if (listener != null) {
            listener.onFiveAdClose(holder.settings);
        }
        OmidSession omid = dispatcher.adState.omidSession;
        // Without an OMID session there is nothing to finish; a failed reflective call is logged,
        // not thrown.
        if (omid != null) {
            Object target = omid.target;
            Result2 result = OmidReflection.invokeOmid(OmidReflection.finishSessionMethod, void.class, target);
            if (!result.success) {
                ViewUtils.logEvent(omid.dispatcher, result.error);
            }
        }
    }
}
