package ads.mediation.sdk.config;

import org.json.JSONObject;

/**
 * Stand-in for the ironSource SDK's provider settings, which no registry serves: the settings
 * object.
 */
public class ProviderSettings {
    public final JSONObject settings;

    public ProviderSettings(JSONObject settings) {
        this.settings = settings;
    }
}
