/*
 * Maps a JSON object onto typed fields through Jackson. Each @JsonProperty names the key a private
 * field is filled from, so changing an annotation value changes the JSON that binds. Plain getters
 * return the stored values. The URL getters pass a stored string through LinkUtil.toHttps before
 * returning it.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.LinkUtil;

public class VersionInfo {
    @JsonProperty("forceUpdate")
    private boolean mForceUpdate;
    @JsonProperty("areaVersion")
    private String mAreaVersion;
    @JsonProperty("appVersion")
    private String mAppVersion;
    @JsonProperty("earVersion")
    private int mEarVersion;
    @JsonProperty("infoUrl")
    private String mPjInfoUrl;
    @JsonProperty
    private String mFlInfoUrl;
    @JsonProperty("shadeInfoUrl")
    private String mShadeInfoUrl;
    @JsonProperty("otherMenuUrl")
    private String mOtherMenuUrl;
    /**
     * Server time kept as a long, exactly as received; no unit conversion happens here.
     */
    @JsonProperty("serverTime")
    private long mServerTime;
    @JsonProperty("dmpInterval")
    private int mDmpInterval;

    /**
     * 強制アップデート のgetterメソッドです。
     */
    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    /**
     * エリアバージョン のgetterメソッドです。
     */
    public String getAreaVersion() {
        return mAreaVersion;
    }

    /**
     * App バージョン のgetterメソッドです。
     */
    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * ear バージョン のgetterメソッドです。
     */
    public int getEarVersion() {
        return mEarVersion;
    }

    /**
     * インフォメーションURL のgetterメソッドです。
     */
    public String getPjInfoUrl() {
        // The URL is run through LinkUtil.toHttps on every call rather than once at binding time.
        return LinkUtil.toHttps(mPjInfoUrl);
    }

    public String getFlInfoUrl() {
        return LinkUtil.toHttps(mPjInfoUrl);
    }

    public String getShadeInfoUrl() {
        return LinkUtil.toHttps(mShadeInfoUrl);
    }

    public String getOtherMenuUrl() {
        return LinkUtil.toHttps(mOtherMenuUrl);
    }

    public long getServerTime() {
        return mServerTime;
    }
}
