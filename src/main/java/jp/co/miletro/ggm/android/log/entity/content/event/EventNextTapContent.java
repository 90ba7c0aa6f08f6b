/*
 * Logs a tap that moves from one event to the next. The current event's identity is stored flat,
 * and the next event is nested as an EventCoreContent under "next". Both are filled once in the
 * constructor, and toDebugString renders them together.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

public class EventNextTapContent extends ContentBase {

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    @JsonProperty("next")
    private EventCoreContent mNextEventContent;

    public EventNextTapContent(EventCore coreEvent, EventCore nextEvent) {
        mSiType = coreEvent.getSiType().getValue();
        mProgramDateString = coreEvent.getProgramDateString();
        mServiceId = coreEvent.getServiceId();
        mEventId = coreEvent.getEventId();
        // A null nextEvent throws NullPointerException inside the EventCoreContent constructor, so
        // this field is non-null after construction.
        mNextEventContent = new EventCoreContent(nextEvent);
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);
        // The nested event is printed in its own bracketed form, for example ", next=[siType=1,
        // …]".
        s.append(", next="); s.append(mNextEventContent.toDebugString());
        s.append("]");
        return s.toString();
    }
}
