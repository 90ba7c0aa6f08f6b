package thirdparty.adnetwork.mediation.diagnostics;

import ads.mediation.sdk.error.AdError2;

/**
 * Stand-in for the ironSource SDK's error under the name AdIntegrationUtils gives it: the same
 * type as ads.mediation.sdk.error.AdError2, so its errors reach the same listeners.
 */
public class SdkError extends AdError2 {
    public SdkError(int code, String message) {
        super(code, message);
    }
}
