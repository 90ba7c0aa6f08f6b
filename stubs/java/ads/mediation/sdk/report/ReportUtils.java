package ads.mediation.sdk.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the ironSource SDK's report helpers, which no registry serves: the event data
 * objects the callers attach to their events, and the session id.
 */
public final class ReportUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static JSONObject createEventData(boolean isDemandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("isDemandOnly", isDemandOnly ? 1 : 0);
            data.put("sessionId", SESSION_ID);
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static JSONObject getInterstitialReport(boolean isDemandOnly, boolean isBidding, int programmatic) {
        JSONObject data = createEventData(isDemandOnly);
        try {
            data.put("isBidding", isBidding);
            data.put("programmatic", programmatic);
        } catch (JSONException ignored) {
        }
        return data;
    }

    public static JSONObject getRewardedReport(boolean isDemandOnly) {
        return createEventData(isDemandOnly);
    }
}
