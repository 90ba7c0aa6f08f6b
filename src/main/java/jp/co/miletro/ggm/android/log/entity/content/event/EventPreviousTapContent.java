/*
 * Logs a tap that moves from one event to the previous one. The current event's identity is stored
 * flat, and the previous event is nested as an EventCoreContent under "prev". Both are filled once
 * in the constructor, and toDebugString renders them together.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

public class EventPreviousTapContent extends ContentBase {

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    @JsonProperty("prev")
    private EventCoreContent mPreviousEventContent;

    public EventPreviousTapContent(EventCore coreEvent, EventCore previousEvent) {
        mSiType = coreEvent.getSiType().getValue();
        mProgramDateString = coreEvent.getProgramDateString();
        mServiceId = coreEvent.getServiceId();
        mEventId = coreEvent.getEventId();
        // A null previousEvent throws NullPointerException in the EventCoreContent constructor, so
        // this field is non-null once construction succeeds.
        mPreviousEventContent = new EventCoreContent(previousEvent);
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);
        // Relies on that non-null field; the nested event is printed in its own brackets.
        s.append(", prev="); s.append(mPreviousEventContent.toDebugString());
        s.append("]");
        return s.toString();
    }
}
