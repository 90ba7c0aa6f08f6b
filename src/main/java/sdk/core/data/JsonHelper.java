/*
 * Has no instances, and update returns without reading or changing the md object.
 */
package sdk.core.data;

import org.json.JSONObject;

/**
 * Updates the "md" (meta data) object before it is sent.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    /** The meta data is sent as stored; nothing in it needs changing here. */
    public static void update(JSONObject md) {
    }
}
