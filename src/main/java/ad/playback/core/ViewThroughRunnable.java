/*
 * Handles an ad reaching full view-through. The first run sends basic beacon 2 and fires VT_100
 * beacons. Each run then notifies the listeners, unless the dispatcher is finished, and tells OMID
 * the media is complete.
 */
package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.ad.beacon.e_2;

import ad.internal.ViewUtils;
import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;

public final class ViewThroughRunnable implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;


    public ViewThroughRunnable(AdEventDispatcher dispatcher, long elapsedMs, double ratio) {
        owner = dispatcher;
        this.elapsedMs = elapsedMs;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = owner;
        long elapsedMs = this.elapsedMs;
        double ratio = this.ratio;
        // The started flag makes beacon 2 and the VT_100 beacons fire once per dispatcher, even if
        // this runnable runs again.
        if (!dispatcher.started) {
            dispatcher.started = true;
            dispatcher.sendBasicBeacon(2, elapsedMs, ratio);
            dispatcher.fireBeacons(e_2.VT_100);
        }
        // Listener callbacks are not guarded by started, so they fire on every run until the
        // dispatcher is finished.
        if (!dispatcher.finished) {
            AdListenerHolder holder = dispatcher.holder;
            AdListener2 listener = holder.listenerRef.get();
            if (listener != null) {
                listener.onFiveAdViewThrough(holder.settings);
            }
            AdViewListener viewListener = holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onViewThrough();
            }
        }
        // OMID completion is sent on every run when a session with media data exists; a failed
        // call is only logged.
        OmidSession omid = dispatcher.adState.omidSession;
        if (omid != null) {
            Object data = omid.data;
            if (data != null) {
                Result2 result = OmidReflection.invokeOmid(OmidReflection.completeMethod, void.class, data);
                if (!result.success) {
                    ViewUtils.logEvent(omid.dispatcher, result.error);
                }
            }
        }
    }
}
