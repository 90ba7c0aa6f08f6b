/*
 * Logs the launch of an external TV app for an event, recording the event's identifiers and the
 * kind of launch. The caller picks the LaunchType directly instead of passing a header flag. The
 * constructor copies everything from one EventCore, and toDebugString prints the same five values,
 * each under its JSON key.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EventCore;

/**
 * 外部TVアプリを起動する際のログコンテンツ。
 */
public class TvAppLaunchContent extends ContentBase {

    private static final String KEY_SI_TYPE = "siType";
    private static final String KEY_PROGRAM_DATE_STRING = "programDate";
    private static final String KEY_SERVICE_ID = "serviceId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_LAUNCH_TYPE = "launchType";

    /**
     * ログに記述される起動種別を表す文字列。
     */
    public enum LaunchType {
        /**
         * Serialized as "Launch" under the "launchType" key.
         */
        LAUNCH("Launch"),
        /**
         * Serialized as "ReserveRec".
         */
        RESERVE_REC("ReserveRec"),
        /**
         * Serialized as "ReserveWatch".
         */
        RESERVE_WATCH("ReserveWatch");

        private String mValue;

        LaunchType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @JsonProperty(KEY_SI_TYPE)
    private int mSiType;

    @JsonProperty(KEY_PROGRAM_DATE_STRING)
    private String mProgramDateString;

    @JsonProperty(KEY_SERVICE_ID)
    private String mServiceId;

    @JsonProperty(KEY_EVENT_ID)
    private String mEventId;

    /**
     * Holds the chosen LaunchType's string, not the enum itself, so the JSON carries the text
     * value.
     */
    @JsonProperty(KEY_LAUNCH_TYPE)
    private String mLaunchType;

    /**
     * event and event.getSiType() must be non-null, or a NullPointerException is thrown.
     */
    public TvAppLaunchContent(EventCore event, LaunchType launchType) {
        mSiType = event.getSiType().getValue();
        mProgramDateString = event.getProgramDateString();
        mServiceId = event.getServiceId();
        mEventId = event.getEventId();

        // A null launchType is allowed and leaves mLaunchType null; for example, RESERVE_REC
        // stores "ReserveRec".
        mLaunchType = launchType != null ? launchType.getValue() : null;
    }

    /**
     * Unlike the tap contents, the last label here matches its JSON key; a null launch type prints
     * launchType=null.
     */
    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_SI_TYPE).append("=").append(mSiType).append(", ")
                .append(KEY_PROGRAM_DATE_STRING).append("=").append(mProgramDateString).append(", ")
                .append(KEY_SERVICE_ID).append("=").append(mServiceId).append(", ")
                .append(KEY_EVENT_ID).append("=").append(mEventId).append(", ")
                .append(KEY_LAUNCH_TYPE).append("=").append(mLaunchType).append("]");

        return builder.toString();
    }

}
