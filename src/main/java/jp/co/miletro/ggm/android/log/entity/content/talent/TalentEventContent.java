/*
 * Log content that links a talent to one broadcast event and to its position in a list. The
 * constructor copies the event's values into strings when the object is created, so every field is
 * written as a JSON string under its annotated key. toDebugString prints the same six values in a
 * fixed order.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

public class TalentEventContent extends ContentBase {

    @JsonProperty("talentId")
    private String mTalentId;

    @JsonProperty("siType")
    private String mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    @JsonProperty("index")
    private String mIndex;

    /**
     * The event and its siType must not be null, since both are dereferenced here.
     */
    public TalentEventContent(String talentId, EventCore event, int index) {
        mTalentId = talentId;
        // Stores the numeric value of the siType as text, e.g. a value of 1 becomes "1".
        mSiType = Integer.toString(event.getSiType().getValue());
        mProgramDateString = event.getProgramDateString();
        mServiceId = event.getServiceId();
        mEventId = event.getEventId();
        // The index is also kept as text, e.g. 3 becomes "3".
        mIndex = Integer.toString(index);
    }

    @Override
    public String toDebugString() {
        return new StringBuilder("[talentId=").append(mTalentId)
                .append(", siType=").append(mSiType)
                .append(", programDate=").append(mProgramDateString)
                .append(", serviceId=").append(mServiceId)
                .append(", eventId=").append(mEventId)
                .append(", index=").append(mIndex)
                .append("]")
                .toString();
    }
}
