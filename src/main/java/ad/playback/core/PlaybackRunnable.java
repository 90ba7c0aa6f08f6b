/*
 * Handles a play event from the dispatcher's current state. The first start notifies onFiveAdStart
 * and starts OMID media. A resume sends beacon 8, fires RESUME beacons, notifies onFiveAdResume
 * and resumes OMID media. Either way the dispatcher's state is then set to 2.
 */
package ad.playback.core;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.ad.beacon.e_2;

import ad.internal.ViewUtils;
import ad.view.AdListener2;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;

public final class PlaybackRunnable implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public PlaybackRunnable(AdEventDispatcher dispatcher, long elapsedMs, double ratio) {
        this.owner = dispatcher;
        this.elapsedMs = elapsedMs;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = owner;
        long elapsedMs = this.elapsedMs;
        double viewability = ratio;

        // The state is mapped to an ordinal: 0 means not yet started and 1 means paused; any other
        // ordinal does nothing except set state 2 below.
        int state = AdTypeHelper.ordinal(dispatcher.state);
        if (state != 0) {
            if (state == 1) {
                dispatcher.sendBasicBeacon(8, elapsedMs, viewability);
                dispatcher.fireBeacons(e_2.RESUME);
                // As in the other runnables, listeners are skipped once the dispatcher is
                // finished, but the beacons above have already been sent.
                if (!dispatcher.finished) {
                    AdListenerHolder holder = dispatcher.holder;
                    AdListener2 listener = holder.listenerRef.get();
                    if (listener != null) {
                        listener.onFiveAdResume(holder.settings);
                    }
                    AdViewListener viewListener = holder.sessionListenerRef.get();
                    if (viewListener != null) {
                        viewListener.onPlay();
                    }
                }
                OmidSession omid = dispatcher.adState.omidSession;
                if (omid != null) {
                    Object data = omid.data;
                    if (data != null) {
                        Result2 result = OmidReflection.invokeOmid(OmidReflection.resumeMethod, void.class, data);
                        if (!result.success) {
                            ViewUtils.logEvent(omid.dispatcher, result.error);
                        }
                    }
                }
            }
        } else {
            if (!dispatcher.finished) {
                AdListenerHolder holder = dispatcher.holder;
                AdListener2 listener = holder.listenerRef.get();
                if (listener != null) {
                    listener.onFiveAdStart(holder.settings);
                }
                AdViewListener viewListener = holder.sessionListenerRef.get();
                if (viewListener != null) {
                    viewListener.onPlay();
                }
            }
            AdInfo2 adInfo = dispatcher.adState;
            if (adInfo.omidSession != null) {
                // For example, a priority of 15000 gives a duration of 15.0 for startMedia.
                float duration = ((float) adInfo.ad.priority.intValue()) / 1000.0f;
                // Volume is all or nothing: 1.0 when sound is enabled in the current volume
                // snapshot, else 0.0.
                float volume = dispatcher.eventQueue.current().isSoundEnabled() ? 1.0f : 0.0f;
                OmidSession omid = dispatcher.adState.omidSession;
                Object data = omid.data;
                if (data != null) {
                    Result2 result = OmidReflection.invokeOmid(OmidReflection.startMediaMethod, void.class, data, duration, volume);
                    if (!result.success) {
                        ViewUtils.logEvent(omid.dispatcher, result.error);
                    }
                }
            }
        }
        // Runs after both branches, so a later run sees state 2 and, unless its ordinal is 0 or 1,
        // only sets state 2 again.
        dispatcher.state = 2;
    }
}
