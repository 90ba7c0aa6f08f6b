package app.ads.sdk.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the MD5 calculator bundled in the ironSource SDK (fast-md5, which no registry
 * serves): update(buffer, bytes, offset, length) feeds the state held in buffer, hexDigest() gives
 * the lowercase hex digest.
 */
public class HashCalculator {
    public final MessageDigest buffer;

    public HashCalculator() throws NoSuchAlgorithmException {
        this.buffer = MessageDigest.getInstance("MD5");
    }

    public void update(MessageDigest state, byte[] bytes, int offset, int length) {
        state.update(bytes, offset, length);
    }

    public String hexDigest() {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
