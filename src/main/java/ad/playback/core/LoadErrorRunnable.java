/*
 * Reports a failed ad load. It builds an ImpressionRecord with no ad state and a zero event time,
 * queues it unless the error id is allowed, and then passes the public error code to the session
 * reference's load-error callback.
 */
package ad.playback.core;

import com.elvovia.ad.FiveAdErrorCode;

import ad.view.AdSessionRef;
import ad.impression.ImpressionRecord;
import ad.playback.core.internal.state.AdRequest2;
import app.image.request.ViewRequest;

public final class LoadErrorRunnable implements Runnable {

    public final AdEventFactory factory;
    public final AdRequest2 request;
    public final AdError2 error;


    public LoadErrorRunnable(AdEventFactory adEventFactory, AdRequest2 adRequest, AdError2 adError) {
        this.factory = adEventFactory;
        this.request = adRequest;
        this.error = adError;
    }

    @Override
    public final void run() {
        AdEventFactory factory = this.factory;
        AdRequest2 request = this.request;
        AdError2 adError = this.error;
        AdSession session = factory.session;
        // Null ad state and 0L time are used because no ad was loaded when this error happened.
        ImpressionRecord record = new ImpressionRecord(null, request, adError, factory.eventQueue.current(), 0L);
        // Errors whose id is in allowedErrorCodes skip the queue; the load-error callback below
        // still runs.
        if (!session.allowedErrorCodes.contains(adError.code.errorId)) {
            session.impressionQueue.handle(new ViewRequest(record, session.requestBuilder, session.httpClient, session.logger));
        }
        AdListenerHolder holder = factory.holder;
        FiveAdErrorCode errorCode = adError.getErrorCode();
        // Unlike ErrorRunnable, no finished flag is checked here, so every run of this runnable
        // reaches the callback when the reference is set.
        AdSessionRef sessionRef = holder.sessionRef.get();
        if (sessionRef != null) {
            sessionRef.onFiveAdLoadError(holder.settings, errorCode);
        }
    }
}
