package ad.core.view;

import java.util.concurrent.Callable;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import org.json.JSONException;
import org.json.JSONObject;

import ads.integration.AdIntegrationUtils;

public final class RequestCallable
        implements Callable<JSONObject>
{
    public final String url;

    /**
     * Create a Callable which requests the given URL.
     * @param spot is ad spot container (unused).
     * @param url is the request URL
     */
    public RequestCallable(AdSpot spot, String url) {
        this.url = url;
    }

    /**
     * Requests the URL and parses the response as JSON.
     * @return ad response data, or null on error.
     */
    @Override
    public final JSONObject call() {
        JSONObject data;
        try {
            // Network errors from downloadText arrive as aw and land in the outer catch.
            String response = AdIntegrationUtils.downloadText(url);
            try {
                data = new JSONObject(response);
            } catch(JSONException e){
                AdIntegrationUtils.logForceDebug("SdkConnection requestSend response data error", "DATA");
                // Rethrowing as aw lets the outer catch turn malformed JSON into null too. Callers
                // must therefore treat null as covering both network and parse failures.
                throw new aw(FailNotificationReason.RESPONSE);
            }
        } catch(aw e) {
            AdIntegrationUtils.logForceDebug("Network Imp Request send Error.", "");
            data = null;
        }
        return data;
    }
}
