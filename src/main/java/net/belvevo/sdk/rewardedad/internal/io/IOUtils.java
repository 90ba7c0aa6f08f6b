/*
 * Static helpers only; the private constructor blocks instances.
 */
package net.belvevo.sdk.rewardedad.internal.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for the cache.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is a no-op.
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still reaches the
            // caller.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
