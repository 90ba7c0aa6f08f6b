/*
 * Reports a playback error for an ad on an AdEventDispatcher. It builds an ImpressionRecord from
 * the ad state, request, current volume snapshot and event time. It queues that record unless the
 * error id is allowed, then fires the ERROR beacons. Listeners are told only once, guarded by the
 * dispatcher's finished flag.
 */
package ad.playback.core;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.ad.beacon.e_2;

import ad.view.AdListener2;
import ad.impression.ImpressionRecord;
import app.image.request.ViewRequest;

public final class ErrorRunnable implements Runnable {

    public final AdEventDispatcher owner;
    public final AdError2 error;
    public final long elapsedMs;

    public ErrorRunnable(AdEventDispatcher owner, AdError2 adError, long elapsedMs) {
        this.owner = owner;
        this.error = adError;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = owner;
        AdError2 error = this.error;
        long eventTime = this.elapsedMs;
        AdSession session = dispatcher.session;
        ImpressionRecord record = new ImpressionRecord(dispatcher.adState, dispatcher.adState.request, error, dispatcher.eventQueue.current(), eventTime);
        // Error ids listed in allowedErrorCodes are not queued; the ERROR beacons below still fire
        // for them.
        if (!session.allowedErrorCodes.contains(error.code.errorId)) {
            session.impressionQueue.handle(new ViewRequest(record, session.requestBuilder, session.httpClient, session.logger));
        }
        dispatcher.fireBeacons(e_2.ERROR);
        // Setting finished below means a second error, or any later view-through or play callback,
        // does not reach the listeners again.
        if (!dispatcher.finished) {
            AdListenerHolder holder = dispatcher.holder;
            FiveAdErrorCode errorCode = error.getErrorCode();
            AdListener2 listener = holder.listenerRef.get();
            if (listener != null) {
                listener.onFiveAdViewError(holder.settings, errorCode);
            }
            AdViewListener viewListener = holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onError(errorCode);
            }
            dispatcher.finished = true;
        }
    }
}
