/*
 * Compiled once for reuse; used with matches(), it accepts the prefix plus exactly 64 lowercase
 * hex digits.
 */
package app.ad.storage;

import java.util.regex.Pattern;

/**
 * The form of the key the OM SDK script is kept under in OmidPreferences: "omidjs-" and the
 * SHA-256 of its URL in hex.
 */
public final class OmidPatterns {

    public static final Pattern pattern = Pattern.compile("omidjs-[0-9a-f]{64}");
}
