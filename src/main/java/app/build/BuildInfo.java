/*
 * Exposes platform build values from android.os.Build as constants, fixed when the class
 * initializes.
 */
package app.build;

import android.os.Build;

public final class BuildInfo {
    public static final String incrementalVersion = Build.VERSION.INCREMENTAL;

    /** The platform release (X-Ggm-OsVer), e.g. "14". */
    public static final String OS_VERSION = Build.VERSION.RELEASE;
}
