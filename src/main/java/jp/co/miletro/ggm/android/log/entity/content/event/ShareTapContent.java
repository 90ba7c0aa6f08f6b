/*
 * Logs a tap that shares a program, holding the event's identifiers and the origin of the tap. The
 * constructor reads the identifiers once from an EventCore and maps the header flag to one of two
 * origin strings. Jackson writes the fields under the annotated keys, and toDebugString prints
 * them as one bracketed line.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

/**
 * 番組を共有する際のタップログコンテンツ。
 */
public class ShareTapContent extends ContentBase {

    private static final String KEY_SI_TYPE = "siType";
    private static final String KEY_PROGRAM_DATE_STRING = "programDate";
    private static final String KEY_SERVICE_ID = "serviceId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_FROM_ACTION = "from";

    /**
     * ログに記述される起点アクションを表す文字列。
     */
    public enum FromAction {
        /**
         * Used when isFromHeader is false; the resulting "from" value is "shareButton".
         */
        BUTTON("shareButton"),
        /**
         * Used when isFromHeader is true.
         */
        HEADER("navigationMenu");

        private String mValue;

        FromAction(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Taken from getSiType().getValue(); a primitive, so it cannot be null in the output.
     */
    @JsonProperty(KEY_SI_TYPE)
    private int mSiType;

    @JsonProperty(KEY_PROGRAM_DATE_STRING)
    private String mProgramDateString;

    @JsonProperty(KEY_SERVICE_ID)
    private String mServiceId;

    @JsonProperty(KEY_EVENT_ID)
    private String mEventId;

    @JsonProperty(KEY_FROM_ACTION)
    private String mFromAction;

    /**
     * Requires a non-null event whose getSiType() is non-null, otherwise a NullPointerException is
     * thrown; the String identifiers may be null.
     */
    public ShareTapContent(EventCore event, boolean isFromHeader) {
        mSiType = event.getSiType().getValue();
        mProgramDateString = event.getProgramDateString();
        mServiceId = event.getServiceId();
        mEventId = event.getEventId();

        // Example: a header tap (true) stores "navigationMenu"; a button tap (false) stores
        // "shareButton".
        FromAction fromAction = isFromHeader ? FromAction.HEADER : FromAction.BUTTON;
        mFromAction = fromAction != null ? fromAction.getValue() : null;
    }

    /**
     * Labels the origin "fromAction", which differs from its JSON key "from".
     */
    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_SI_TYPE).append("=").append(mSiType).append(", ")
                .append(KEY_PROGRAM_DATE_STRING).append("=").append(mProgramDateString).append(", ")
                .append(KEY_SERVICE_ID).append("=").append(mServiceId).append(", ")
                .append(KEY_EVENT_ID).append("=").append(mEventId).append(", ")
                .append("fromAction").append("=").append(mFromAction).append("]");

        return builder.toString();
    }

}
