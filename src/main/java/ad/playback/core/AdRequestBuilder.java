/*
 * Builds outbound request strings without doing any HTTP itself. It produces the ad-check URL and
 * JSON body from an AdCheckRequest, and beacon URLs whose query holds ImpressionParams fields.
 * buildQuery is the shared step that turns a beacon map into a sorted query string.
 */
package ad.playback.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.impression.ImpressionParams;
import i.e.a.i0.listener.EmptyListener;
import ad.playback.core.internal.state.AdCheckRequest;

public final class AdRequestBuilder {

    public EmptyListener encoder;
    /** Where beacons and ad checks go. */
    public static final String BEACON_URL = "https://beacon.ads.example/v1/beacon";
    public static final String AD_CHECK_URL = "https://ad.ads.example/v1/adcheck";

    /** The beacon URL with map as its query, keys in order. */
    @WorkerThread
    public final String buildQuery(@NonNull Map<String, String> map) throws JSONException {
        Uri.Builder builder = Uri.parse(BEACON_URL).buildUpon();
        // A TreeMap sorts the keys, so equal maps give the same URL. For example, {type=1, ad=x}
        // yields ad=x before type=1, and appendQueryParameter encodes each value.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @WorkerThread
    public final String serialize(@NonNull AdCheckRequest adCheckRequest) {
        // Only the slot id goes into the query; the rest of the request travels in the POST body
        // from toJson.
        return Uri.parse(AD_CHECK_URL).buildUpon().appendQueryParameter("slot", adCheckRequest.adRequest.slotId).build().toString();
    }

    /** A map (such as an error log) as a JSON object. */
    @NonNull
    public final String serialize(@NonNull Map map) {
        return new JSONObject(map).toString();
    }

    @NonNull
    public final JSONObject toJson(@NonNull AdCheckRequest adCheckRequest) throws JSONException {
        // With org.json, put with a null value removes the key, so a null slot or session field is
        // simply left out of the body.
        return new JSONObject().put("slot", adCheckRequest.adRequest.slotId).put("format", adCheckRequest.adRequest.formatType)
                .put("session_key", adCheckRequest.sessionKey).put("session_id", adCheckRequest.sessionId).put("time", adCheckRequest.timestamp);
    }

    /** The URL of one beacon: its type, the ad, the slot, the times, the view ratio and the sound. */
    @WorkerThread
    public final String serializeRequest(@NonNull ImpressionParams params) {
        Map<String, String> map = new HashMap<>();
        // Tracking params are added first, so the fixed keys below overwrite any same-named entry
        // from the ad.
        if (params.trackingParams != null) {
            map.putAll(params.trackingParams);
        }
        map.put("type", String.valueOf(params.slot));
        map.put("ad", params.ad.adId);
        map.put("slot", params.thresholds.slotId);
        map.put("player", params.beacon.name());
        map.put("auto", String.valueOf(params.autoPlay));
        map.put("view_time", String.valueOf(params.viewTime));
        map.put("load_time", String.valueOf(params.loadTime));
        map.put("ratio", String.valueOf(params.viewRatio));
        map.put("sound", String.valueOf(params.placement.isSoundEnabled()));
        // Only when slot, which is sent as type, is 3 does the URL carry redirect, as the negation
        // of beaconOnly.
        if (params.slot == 3) {
            map.put("redirect", String.valueOf(!params.beaconOnly));
        }
        try {
            return buildQuery(map);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
