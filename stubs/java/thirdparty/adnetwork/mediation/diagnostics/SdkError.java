/*
 * Stand-in for the ad-mediation SDK's error object (a code and a message), which no registry serves:
 * only what ads.integration.AdIntegrationUtils builds and reads.
 */
package thirdparty.adnetwork.mediation.diagnostics;

public class SdkError {
    public final int code;
    public final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
