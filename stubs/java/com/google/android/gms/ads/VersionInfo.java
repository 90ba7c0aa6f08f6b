/*
 * Stand-in for the Google Mobile Ads SDK class VersionInfo, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads;

public class VersionInfo {
    private final int majorVersion;
    private final int minorVersion;
    private final int microVersion;

    public VersionInfo(int majorVersion, int minorVersion, int microVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.microVersion = microVersion;
    }

    @Override
    public String toString() {
        return majorVersion + "." + minorVersion + "." + microVersion;
    }
}
