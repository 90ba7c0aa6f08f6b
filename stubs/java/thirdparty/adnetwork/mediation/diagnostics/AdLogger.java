package thirdparty.adnetwork.mediation.diagnostics;

import com.ironsource.mediationsdk.logger.IronSourceLogger;

/**
 * Stand-in for the ironSource SDK's shared logger under the name AdIntegrationUtils gives it: the
 * same logger IronSourceCore logs through.
 */
public class AdLogger extends IronSourceLogger {
    private static final AdLogger INSTANCE = new AdLogger();

    public static AdLogger getInstance() {
        return INSTANCE;
    }
}
