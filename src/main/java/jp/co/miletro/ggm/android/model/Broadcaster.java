/*
 * Jackson target that describes one broadcast channel entry, read through getters. Most getters
 * return their field unchanged. The exceptions are the logo URL, which passes through
 * LinkUtil.toHttps on each read, the si_type int, which becomes a SiType enum, and getStationId,
 * which joins two fields into one key.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.enums.SiType;

import app.util.LinkUtil;

/**
 * チャンネル情報
 */
public class Broadcaster {

    @JsonProperty("broadcaster_name")
    private String mBroadcasterName;

    @JsonProperty("ggm_group_id")
    private int mGgmGroupId;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("network_id")
    private String mNetworkId;

    /**
     * Int fields stay 0 and the boolean stays false when their keys are missing from the JSON.
     */
    @JsonProperty("oneseg_physical_ch")
    private int mOnesegPhysicalCh;

    @JsonProperty("oneseg_service_id")
    private String mOnesegServiceId;

    @JsonProperty("primary_channel")
    private boolean mPrimaryChannel;

    @JsonProperty("remote_controller_key")
    private int mRemoteControllerKey;

    @JsonProperty("service_id")
    private String mServiceId;

    @JsonProperty("service_name")
    private String mServiceName;

    @JsonProperty("si_type")
    private int mSiType;

    @JsonProperty("ts_id")
    private String mTsId;

    public String getBroadcasterName() {
        return mBroadcasterName;
    }

    public int getGgmGroupId() {
        return mGgmGroupId;
    }

    /**
     * The stored URL never changes; the conversion runs on every call.
     */
    public String getLogoUrl() {
        return LinkUtil.toHttps(mLogoUrl);
    }

    public String getNetworkId() {
        return mNetworkId;
    }

    public int getOnesegPhysicalCh() {
        return mOnesegPhysicalCh;
    }

    public String getOnesegServiceId() {
        return mOnesegServiceId;
    }

    public int getRemoteControllerKey() {
        return mRemoteControllerKey;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getServiceName() {
        return mServiceName;
    }

    /**
     * The raw int is looked up again on each call, through SiType.get.
     */
    public SiType getSiType() {
        return SiType.get(mSiType);
    }

    /**
     * Joins the raw si_type int and the service ID, e.g. 1 and "1024" give "1:1024"; a null
     * service ID gives "1:null".
     */
    public String getStationId() {
        return mSiType + ":" + mServiceId;
    }

    public String getTsId() {
        return mTsId;
    }

    public boolean isPrimaryChannel() {
        return mPrimaryChannel;
    }
}
