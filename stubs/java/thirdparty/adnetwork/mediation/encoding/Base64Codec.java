/*
 * Stand-in for the ad-mediation SDK's Base64 helper, which no registry serves: decode and encode as
 * ads.integration.AdIntegrationUtils calls them, on java.util.Base64.
 */
package thirdparty.adnetwork.mediation.encoding;

import java.util.Base64;

public final class Base64Codec {
    private Base64Codec() {
    }

    /** Decodes standard Base64, line breaks allowed; the flags are not used. */
    public static byte[] decode(String text, int flags) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
