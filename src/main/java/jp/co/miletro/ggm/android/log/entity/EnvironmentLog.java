/*
 * Captures a snapshot of the device and app environment for DEPRACATED_CalraLin's "env" key. The
 * OS release, API level and model come from android.os.Build when the object is constructed. The
 * app version, version code and carrier are fixed values.
 */
package jp.co.miletro.ggm.android.log.entity;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnvironmentLog {

    @JsonProperty("osVer")
    private String mOsVersion;

    @JsonProperty("apiLevel")
    private Integer mApiLevel;

    @JsonProperty("appVer")
    private String mAppVersion;

    @JsonProperty("verCode")
    private Integer mVersionCode;

    @JsonProperty("carrier")
    private Integer mCarrierId;

    @JsonProperty("model")
    private String mModelName;

    /**
     * The values are read once here, so a long-lived instance keeps the values from its
     * construction.
     */
    public EnvironmentLog() {
        mOsVersion = Build.VERSION.RELEASE;
        mApiLevel = Build.VERSION.SDK_INT;
        mAppVersion = "11.0.2";
        mVersionCode = 77;
        mCarrierId = 1;
        mModelName = Build.MODEL;
    }

    /**
     * Prints all six fields in a fixed order, with no fields left out.
     */
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("osVer="); s.append(mOsVersion);
        s.append(", apiLevel="); s.append(mApiLevel);
        s.append(", appVer="); s.append(mAppVersion);
        s.append(", verCode="); s.append(mVersionCode);
        s.append(", carrier="); s.append(mCarrierId);
        s.append(", model="); s.append(mModelName);
        s.append("]");
        return s.toString();
    }
}
