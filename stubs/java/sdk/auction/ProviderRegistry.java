package sdk.auction;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.mediation.sdk.config.AuctionConfig;

/**
 * Stand-in for the ironSource SDK's adapter repository, which no registry serves: the network
 * adapters registered by provider name. No network adapters exist here, so none is registered.
 */
public final class ProviderRegistry {
    public static final ProviderRegistry instance = new ProviderRegistry();

    public final Map<String, Object> adapters = new ConcurrentHashMap<>();

    public Object getAdapter(AuctionConfig config, JSONObject settings, boolean isBanner, boolean isRewarded) {
        return adapters.get(config.providerName);
    }
}
