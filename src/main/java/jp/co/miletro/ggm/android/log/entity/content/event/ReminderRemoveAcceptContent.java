/*
 * Records the event identifiers when a reminder removal is confirmed, as a Jackson-serialized log
 * content. Unlike the tap contents it has no origin field. The constructor only copies four values
 * from an EventCore, and toDebugString prints those same four.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

/**
 * リマインダーの削除を確定した際のログコンテンツ。
 */
public class ReminderRemoveAcceptContent extends ContentBase {

    private static final String KEY_SI_TYPE = "siType";
    private static final String KEY_PROGRAM_DATE_STRING = "programDate";
    private static final String KEY_SERVICE_ID = "serviceId";
    private static final String KEY_EVENT_ID = "eventId";

    @JsonProperty(KEY_SI_TYPE)
    private int mSiType;

    @JsonProperty(KEY_PROGRAM_DATE_STRING)
    private String mProgramDateString;

    @JsonProperty(KEY_SERVICE_ID)
    private String mServiceId;

    @JsonProperty(KEY_EVENT_ID)
    private String mEventId;

    /**
     * Throws NullPointerException if event or event.getSiType() is null; serviceId, eventId and
     * programDate may be null and are kept as they are.
     */
    public ReminderRemoveAcceptContent(EventCore event) {
        mSiType = event.getSiType().getValue();
        mProgramDateString = event.getProgramDateString();
        mServiceId = event.getServiceId();
        mEventId = event.getEventId();
    }

    /**
     * Produces a line such as [siType=1, programDate=..., serviceId=..., eventId=...], with any
     * null String printed as null.
     */
    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_SI_TYPE).append("=").append(mSiType).append(", ")
                .append(KEY_PROGRAM_DATE_STRING).append("=").append(mProgramDateString).append(", ")
                .append(KEY_SERVICE_ID).append("=").append(mServiceId).append(", ")
                .append(KEY_EVENT_ID).append("=").append(mEventId).append("]");

        return builder.toString();
    }

}
