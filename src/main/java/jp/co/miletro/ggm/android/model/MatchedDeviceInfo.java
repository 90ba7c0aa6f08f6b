/*
 * Jackson fills these read-only flags from a device-match JSON response. There are two parallel
 * groups of four flags, one per segment type: available, watch reservable, recording listable and
 * recording reservable. A separate flag covers area broadcast, and a string holds the version-up
 * URL. Nothing can change the values after binding, because there are no setters.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MatchedDeviceInfo {

    /**
     * The one-seg group is bound from the onesegFlg and onesegReserve_* keys.
     */
    @JsonProperty("onesegFlg")
    private boolean mOneSegAvailable;

    @JsonProperty("onesegReserve_watch")
    private boolean mOneSegWatchReservable;

    @JsonProperty("onesegReserve_list")
    private boolean mOneSegRecordingListable;

    @JsonProperty("onesegReserve_rec")
    private boolean mOneSegRecordingReservable;

    /**
     * The full-seg group mirrors the one-seg group, key for key, under the fullseg prefix.
     */
    @JsonProperty("fullsegFlg")
    private boolean mFullSegAvailable;

    @JsonProperty("fullsegReserve_watch")
    private boolean mFullSegWatchReservable;

    @JsonProperty("fullsegReserve_list")
    private boolean mFullSegRecordingListable;

    @JsonProperty("fullsegReserve_rec")
    private boolean mFullSegRecordingReservable;

    @JsonProperty("areaBroadcast")
    private boolean mAreaBroadcastAvailable;

    /**
     * The version-up URL is kept as a raw string and is not parsed.
     */
    @JsonProperty("vupUrl")
    private String mVersionUpUrl;

    public boolean isOneSegAvailable() {
        return mOneSegAvailable;
    }

    public boolean isOneSegWatchReservable() {
        return mOneSegWatchReservable;
    }

    public boolean isOneSegRecordingListable() {
        return mOneSegRecordingListable;
    }

    public boolean isOneSegRecordingReservable() {
        return mOneSegRecordingReservable;
    }

    public boolean isFullSegAvailable() {
        return mFullSegAvailable;
    }

    public boolean isFullSegWatchReservable() {
        return mFullSegWatchReservable;
    }

    public boolean isFullSegRecordingListable() {
        return mFullSegRecordingListable;
    }

    public boolean isFullSegRecordingReservable() {
        return mFullSegRecordingReservable;
    }

    public String getVersionUpUrl() {
        return mVersionUpUrl;
    }

    public boolean isAreaBroadcastAvailable() {
        return mAreaBroadcastAvailable;
    }
}
