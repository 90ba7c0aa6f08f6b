/*
 * Runs a click. It notifies both click listeners when autoPlay is on and the ad is not finished,
 * and fires the CLICK_BEACON tracking URLs in every case. It then reports a click interaction to
 * the OmidSession's media events object when one exists.
 */
package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;
import com.elvovia.ad.internal.ad.beacon.e_2;

public final class ClickBeaconTask implements Runnable {

    public final AdEventDispatcher owner;

    public ClickBeaconTask(AdEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = this.owner;
        // Listeners are called here only when autoPlay is true; ClickTask calls them only when it
        // is false, so one dispatcher notifies through one of the two.
        if (dispatcher.autoPlay && !dispatcher.finished) {
            AdListener2 adListener2 = dispatcher.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdClick(dispatcher.holder.settings);
            }
            AdViewListener viewListener = dispatcher.holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onClick();
            }
        }
        dispatcher.fireBeacons(e_2.CLICK_BEACON);
        OmidSession omidSession = dispatcher.adState.omidSession;
        if (omidSession != null) {
            Object mediaEvents = omidSession.data;
            if (mediaEvents != null) {
                Object obj = OmidReflection.clickInteraction;
                // The OMID call goes through reflection and returns a Result2 instead of throwing.
                // A failure is only logged, so the task always completes.
                Result2 invokeOmid = OmidReflection.invokeOmid(OmidReflection.adUserInteractionMethod, void.class, mediaEvents, obj);
                if (!invokeOmid.success) {
                    ViewUtils.logEvent(omidSession.dispatcher, invokeOmid.error);
                }
            }
        }
    }
}
