/*
 * Runs one ad-check exchange on a worker thread and reports the outcome to a
 * ShowInformationHandler. It marks the request as sent, then POSTs the request's JSON body to a
 * URL built from its slot id. The HTTP outcome is then mapped either to a parsed result passed to
 * handleShowInformation or to an AdError2 passed to the handler's dispatcher. A transport failure
 * is passed on as the fetch result's own error.
 */
package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import org.json.JSONException;

import ad.view.ErrorReporter;
import app.cache.showcheck.ShowInformationHandler;
import i.e.a.i0.download.ResponseData;
import ad.playback.core.internal.state.AdCheckRequest;
import com.elvovia.ad.internal.t;

public final class AdCheckRequestTask implements Runnable {

    @NonNull
    public final AdSession session;
    public final AdCheckRequest request;
    @NonNull
    public final ShowInformationHandler handler;

    public AdCheckRequestTask(@NonNull AdSession session, AdCheckRequest request, @NonNull ShowInformationHandler showInformationHandler) {
        this.session = session;
        this.request = request;
        this.handler = showInformationHandler;
    }

    @Override
    @WorkerThread
    public final void run() {
        int i;
        ShowInformationHandler handler2 = this.handler;
        try {
            i = AdSession.version;
            // This is set before the network call, so the request counts as sent even when the
            // fetch fails or throws.
            this.request.state.sent = true;
            String serialize = this.session.requestBuilder.serialize(this.request);
            // The query URL from serialize carries only the slot id. The body from toJson adds
            // format, session key, session id and timestamp.
            Result2 result = this.session.httpClient.fetch(serialize, "POST", this.session.requestBuilder.toJson(this.request).toString(), "application/json;charset=utf-8");
            // Transport failure goes through handleError, not dispatcher.fail.
            if (!result.success) {
                handler2.handleError(result.error);
                return;
            }
            ResponseData responseData = (ResponseData) result.value;
            // 403 is checked before the 4xx range so that it gets the bad-app-id code rather than
            // the generic client error.
            if (responseData.statusCode == 403) {
                AdError2 adError2 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID);
                handler2.dispatcher.fail(adError2, handler2.listener);
                return;
            }
            i = responseData.statusCode;
            // Integer division picks the status class. For example, 503 / 100 = 5 and 404 / 100 =
            // 4, while 200 or 302 fall through to reading the body.
            if (i / 100 == 5) {
                AdError2 adError22 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR);
                handler2.dispatcher.fail(adError22, handler2.listener);
            } else if (i / 100 == 4) {
                AdError2 adError23 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_CLIENT_ERROR);
                handler2.dispatcher.fail(adError23, handler2.listener);
            } else {
                String text = responseData.getText();
                // A null body maps to a response error, but an empty string maps to no fill.
                if (text == null) {
                    AdError2 adError24 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_RESPONSE_ERROR);
                    handler2.dispatcher.fail(adError24, handler2.listener);
                } else if (text.isEmpty()) {
                    AdError2 adError25 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NO_FILL);
                    handler2.dispatcher.fail(adError25, handler2.listener);
                } else {
                    try {
                        handler2.handleShowInformation(ResponseParser.parse(text));
                    } catch (JSONException e) {
                        i = AdSession.version;
                        e.toString();
                        AdError2 adError26 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, (Throwable) e);
                        handler2.dispatcher.fail(adError26, handler2.listener);
                    } catch (com.elvovia.ad.internal.exception.b_2 e2) {
                        i = AdSession.version;
                        e2.toString();
                        AdError2 adError27 = new AdError2(e2.a, (Throwable) e2);
                        handler2.dispatcher.fail(adError27, handler2.listener);
                    }
                }
            }
        } catch (Exception e3) {
            ErrorReporter.logError(e3);
            AdError2 adError28 = new AdError2(t.AD_CHECK_ERROR_AD_CHECK_RESPONSE_UNKNOWN_ERROR, (Throwable) e3);
            handler2.dispatcher.fail(adError28, handler2.listener);
        }
    }
}
