package ads.mediation.sdk.config;

import org.json.JSONObject;

/**
 * Stand-in for the ironSource SDK's provider configuration, which no registry serves: the
 * provider's name and its settings.
 */
public class AuctionConfig {
    public final String providerName;
    public final JSONObject settings;

    public AuctionConfig(String providerName, JSONObject settings) {
        this.providerName = providerName;
        this.settings = settings;
    }
}
