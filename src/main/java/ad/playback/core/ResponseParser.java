/*
 * Turns the JSON text of an ad check answer into an AdEventList: one AdEvent per entry of
 * "events", plus the count. Malformed JSON, a missing count or a bad event throws JSONException.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.exception.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ads.integration.AdEvent;
import ads.integration.AdEventList;

/**
 * Reads an ad check answer: {"count": n, "events": [{"type": t, "error": text}]}. The answer's ads
 * are not read (the tree holds no format for them), so an event's ad is absent.
 */
public final class ResponseParser {

    @NonNull
    public static AdEventList parse(@NonNull String text) throws JSONException, b_2 {
        JSONObject json = new JSONObject(text);
        ArrayList<AdEvent> events = new ArrayList<>();
        // A missing or non-array "events" gives an empty list, not an error.
        JSONArray array = json.optJSONArray("events");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object, or that has no int "type", throws
                // JSONException.
                JSONObject event = array.getJSONObject(i);
                // With a fallback of null, a missing "error" gives null rather than a string.
                events.add(new AdEvent(event.getInt("type"), null, event.optString("error", null)));
            }
        }
        // count is not checked against the events; {"count":2,"events":[]} gives count 2 with an
        // empty list.
        return new AdEventList(json.getInt("count"), events);
    }
}
