/*
 * Jackson binds one reminder entry from the keys sid, eid, pdt and siType. The ids and date stay
 * strings, and the int siType is converted to SiType on each read.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.enums.SiType;

public class ReminderEvent {

    @JsonProperty("sid")
    private String mServiceId;

    @JsonProperty("eid")
    private String mEventId;

    /**
     * The date is stored exactly as received; no parsing or validation happens here.
     */
    @JsonProperty("pdt")
    private String mProgramEventDate;

    @JsonProperty("siType")
    private int mSiType;

    public String getEventId() {
        return mEventId;
    }

    public String getProgramEventDate() {
        return mProgramEventDate;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public SiType getSiType() {
        return SiType.get(mSiType);
    }
}
