/*
 * Logs a tap that opens a RADIKO link from an event detail. The constructor stores the event
 * identity, the URL and where the tap came from, then compares the current time with the broadcast
 * window. The result is a time position (1 before the broadcast, -1 after it, 0 in between).
 * Jackson serializes the fields, and toDebugString renders them.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.DateFormatter;

import java.util.Date;

import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;

public class RadikoTapContent extends ContentBase {

    /**
     * Maps each tap origin to the string written under "from".
     */
    public enum FromAction {
        BUTTON("radikoButton"),
        NOTICE("noticeBar"),
        ;

        private String mValue;
        FromAction(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("from")
    private String mFromAction;

    @JsonProperty("timePosition")
    private int mTimePosition;

    public RadikoTapContent(EbisEventDetail detailInfo, String url, boolean fromPopup) {
        mSiType = detailInfo.getSiType();
        mProgramDateString = DateFormatter.formatDayKey(detailInfo.getS());
        // Unlike EventDetailContent, the raw sid is stored here without going through
        // CalraLinPreferences.buildStationId.
        mServiceId = detailInfo.getSid();
        mEventId = detailInfo.getEid();

        mUrl = url;
        FromAction fromAction = null;
        // A popup tap is logged as "noticeBar", and any other tap is logged as "radikoButton".
        if (fromPopup) {
            fromAction = FromAction.NOTICE;
        } else {
            fromAction = FromAction.BUTTON;
        }
        mFromAction = fromAction != null ? fromAction.getValue() : null;

        Date now = VersionInfoAgent.getInstance().getCurrentDate();
        Date start = DateFormatter.parseDate(detailInfo.getS());
        Date end = DateFormatter.parseDate(detailInfo.getE());
        // Uses VersionInfoAgent's current date and strict comparisons. A time exactly at the start
        // or end, or anywhere between them, leaves the field at its default 0.
        if (now.before(start)) {
            // time position: before live broadcasting
            mTimePosition = 1;
        }
        else if (now.after(end)) {
            // time position: after live broadcasting
            mTimePosition = -1;
        }
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);
        s.append(", url="); s.append(mUrl);
        s.append(", fromAction="); s.append(mFromAction);
        s.append(", timePosition="); s.append(mTimePosition);
        s.append("]");
        return s.toString();
    }
}
