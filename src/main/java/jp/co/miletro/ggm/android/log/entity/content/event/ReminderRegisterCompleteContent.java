/*
 * Logs a completed reminder registration. It copies the event's identity (si type value, program
 * date, service id, event id) and adds whether the reminder covers a series. The constructor fills
 * every field once, and toDebugString renders them, ending with the series flag.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

public class ReminderRegisterCompleteContent extends ContentBase {

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    @JsonProperty("series")
    private boolean mSeries;

    /**
     * A null eventCore, or a null si type from it, throws NullPointerException here.
     */
    public ReminderRegisterCompleteContent(EventCore eventCore, boolean isSeries) {
        mSiType = eventCore.getSiType().getValue();
        mProgramDateString = eventCore.getProgramDateString();
        mServiceId = eventCore.getServiceId();
        mEventId = eventCore.getEventId();
        // Serialized as "series"; it holds the caller's flag unchanged.
        mSeries = isSeries;
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);
        s.append(", series="); s.append(mSeries);
        s.append("]");
        return s.toString();
    }
}
