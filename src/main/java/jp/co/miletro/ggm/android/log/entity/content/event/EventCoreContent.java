/*
 * Reduces an EventCore to its identifying fields: si type value, program date, service id and
 * event id. Unlike the other content types it does not extend ContentBase. Instead it is nested
 * inside the next- and previous-tap contents to describe the neighbouring event.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.model.event.EventCore;

public class EventCoreContent {

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    /**
     * A null event, or one whose getSiType() returns null, throws NullPointerException here.
     */
    public EventCoreContent(EventCore eventCoreInfo) {
        mSiType = eventCoreInfo.getSiType().getValue();
        mProgramDateString = eventCoreInfo.getProgramDateString();
        mServiceId = eventCoreInfo.getServiceId();
        mEventId = eventCoreInfo.getEventId();
    }

    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);
        s.append("]");
        return s.toString();
    }
}
