/*
 * Hashes a string to hex text with HashCalculator. If that throws, it uses MD5 with two hex digits
 * per byte. If both fail, the result is an empty string.
 */
package app.ads.events;

import java.security.MessageDigest;

import app.ads.sdk.crypto.HashCalculator;

public final class DigestHelper {
    public String value;

    public DigestHelper(String value) {
        this.value = value;
    }

    public final String hash(String input) {
        String result = "";

        try {
            HashCalculator calculator = new HashCalculator();
            // getBytes without a charset uses the platform default, so non-ASCII input hashes by
            // that encoding.
            byte[] bytes = input.getBytes();
            int length = bytes.length;
            calculator.update(calculator.buffer, bytes, 0, length);
            return calculator.hexDigest();
        } catch (Exception e) {
            e.printStackTrace();

            // fall back to MD5 when the primary hash fails
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(input.getBytes());
                byte[] hashBytes = digest.digest();
                StringBuilder builder = new StringBuilder();
                byte[] source = hashBytes;
                int count = hashBytes.length;

                for (int index = 0; index < count; ++index) {
                    // Masking with 255 turns the signed byte into 0 to 255, so -1 gives "ff"
                    // rather than "ffffffff".
                    String hex = Integer.toHexString(source[index] & 255);
                    // Pads one-digit values, e.g. 0x0a gives "a" and then "0a", so the 16 MD5
                    // bytes always give 32 characters.
                    if (hex.length() < 2) {
                        hex = "0" + hex;
                    }

                    builder.append(hex);
                }

                result = builder.toString();
                return result;
            } catch (Exception e1) {
                e1.printStackTrace();
                // Here result is still the empty string set at the start.
                return result;
            }
        }
    }
}
