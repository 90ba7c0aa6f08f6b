/*
 * Holds, in one eagerly built instance, the settings every spot reads; AdUrlBuilder takes context
 * from it when it is first loaded.
 */
package ad.core.view;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The i-mobile state shared by every spot: the context, the debug and test switches, the app id and
 * the spots by spot id.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    public Context context;
    public boolean debugEnabled = false;
    public Boolean testMode = Boolean.FALSE;
    public String appId;
    /**
     * ConcurrentHashMap rejects null keys and values, so a spot needs a non-null id before it is
     * put here.
     */
    public final Map<String, AdSpotInfo> spots = new ConcurrentHashMap<String, AdSpotInfo>();

    private AdManager() {
    }
}
