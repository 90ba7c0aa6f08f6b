/*
 * Reads the screen height from the system Resources, so callers need no Context.
 */
package sdk.core;

import android.content.res.Resources;

/**
 * Device measurements.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
