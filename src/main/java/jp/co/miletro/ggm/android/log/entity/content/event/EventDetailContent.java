/*
 * Builds the log content for a viewed event detail from an EbisEventDetail, the area and an
 * optional origin parameter. The constructor derives every value once. It normalizes dates and the
 * station id, fills genre and video lists, and classifies the current time against the broadcast
 * window. It adds the RADIKO series and episode ids only for that si type. Jackson serializes the
 * fields, and toDebugString prints every field.
 */
package jp.co.miletro.ggm.android.log.entity.content.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.log.entity.params.EventDetailFromParams;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventGenres;
import jp.co.miletro.ggm.android.model.event.EventVideoList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class EventDetailContent extends ContentBase {

    // common params
    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("serviceId")
    private String mServiceId;

    @JsonProperty("eventId")
    private String mEventId;

    // event detail params
    @JsonProperty("programId")
    private String mProgramId;

    @JsonProperty("contentsId")
    private String mContentId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("startTime")
    private String mStartDateString;

    @JsonProperty("endTime")
    private String mEndDateString;

    @JsonProperty("genre")
    private ArrayList<String> mGenreIdList;

    @JsonProperty("hasMovie")
    private boolean mHasVideo;

    @JsonProperty("movieType")
    private ArrayList<String> mVideoTypeList;

    @JsonProperty("hasNext")
    private boolean mHasNext;

    @JsonProperty("hasPrev")
    private boolean mHasPrevious;

    @JsonProperty("fromParam")
    private String mFromParam;

    @JsonProperty("area")
    private int mArea;

    @JsonProperty("timePosition")
    private int mTimePosition;

    @JsonProperty("startDateIndex")
    private Integer mStartDateIndex;

    @JsonProperty("endDateIndex")
    private Integer mEndDateIndex;

    @JsonProperty("seriesId")
    private String mRadikoSeriesId;

    @JsonProperty("episodeId")
    private String mRadikoEpisodeId;

    public EventDetailContent(EbisEventDetail detailInfo, int areaId, EventDetailFromParams fromParam) {
        mSiType = detailInfo.getSiType();
        // Only the day key of the start time is kept here; the full start and end strings are
        // stored separately below.
        mProgramDateString = DateFormatter.formatDayKey(detailInfo.getS());
        // The raw sid is combined with the resolved SiType through CalraLinPreferences, so
        // serviceId is the built station id rather than the bare sid.
        mServiceId = CalraLinPreferences.buildStationId(detailInfo.getSid(), SiType.get(detailInfo.getSiType()));
        mEventId = detailInfo.getEid();

        mProgramId = detailInfo.getPid();
        mContentId = detailInfo.getContentsId();
        mTitle = detailInfo.getTitle();

        mStartDateString = detailInfo.getS();
        mEndDateString = detailInfo.getE();

        EbisEventGenres genres = detailInfo.getGenres();
        // Null genres give an empty list, so "genre" is never null. If the genres exist but
        // createGenreIdList yields nothing, CalraLinPreferences.getGenreIdList is used as a
        // fallback source.
        mGenreIdList = genres != null ? genres.createGenreIdList() : new ArrayList<String>();
        if (mGenreIdList.size() == 0 && genres != null) {
            mGenreIdList = CalraLinPreferences.getGenreIdList(genres);
        }

        EventVideoList videos = detailInfo.getMrurls();
        // hasMovie is true only for a non-null, non-empty list. movieType is null when the list is
        // missing, but it can be an empty list when the list exists and is empty.
        mHasVideo = videos != null && videos.size() > 0;
        mVideoTypeList = videos != null ? videos.createVideoTypeList() : null;

        // Only the presence of neighbouring events is recorded, not their contents.
        mHasNext = detailInfo.getNext() != null;
        mHasPrevious = detailInfo.getPrev() != null;

        // The origin is stored as its JSON string, or null when absent.
        mFromParam = fromParam != null ? fromParam.toJsonString() : null;

        mArea = areaId;

        Date now = VersionInfoAgent.getInstance().getCurrentDate();
        Date start = DateFormatter.parseDate(detailInfo.getS());
        Date end = DateFormatter.parseDate(detailInfo.getE());
        // The current time comes from VersionInfoAgent, not the system clock. Before the start
        // gives 1, after the end gives -1, and otherwise the field keeps its default 0. Exactly at
        // the start or end also gives 0, because before and after are strict comparisons.
        if (now.before(start)) {
            // time position: before live broadcasting
            mTimePosition = 1;
        }
        else if (now.after(end)) {
            // time position: after live broadcasting
            mTimePosition = -1;
        }
        // Both day offsets are taken from the same "now" used for timePosition.
        mStartDateIndex = DateFormatter.daysBetween(now, start);
        mEndDateIndex = DateFormatter.daysBetween(now, end);

        // Radiko情報
        SiType siType = SiType.get(detailInfo.getSiType());
        // The series and episode ids stay null unless the event is RADIKO and actually carries
        // that data.
        if (siType == SiType.RADIKO && detailInfo.getRadiko() != null) {
            mRadikoSeriesId = detailInfo.getRadiko().getSeriesId();
            mRadikoEpisodeId = detailInfo.getRadiko().getEpisodeId();
        }
    }

    /**
     * Formats a list for debugging. ["1", "2"] gives "[1, 2]", and ["1"] gives "[1]". A null or
     * empty list gives "" because the loop never runs, so neither bracket is written.
     */
    private static String createDebugArrayString(ArrayList<String> genreIdList) {
        if (genreIdList == null) {
            return "";
        }

        StringBuilder s = new StringBuilder();
        for (int i = 0; i < genreIdList.size(); i++) {
            if (i == 0) {
                s.append("[");
            }
            s.append(genreIdList.get(i));
            if (i < genreIdList.size() - 1) {
                s.append(", ");
            }
            else {
                s.append("]");
            }
        }
        return s.toString();
    }

    /**
     * Prints every field in declaration order; unset strings show as "null", and empty lists show
     * as nothing.
     */
    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", serviceId="); s.append(mServiceId);
        s.append(", eventId="); s.append(mEventId);

        s.append(", programId="); s.append(mProgramId);
        s.append(", contentsId="); s.append(mContentId);
        s.append(", title="); s.append(mTitle);
        s.append(", startTime="); s.append(mStartDateString);
        s.append(", endTime="); s.append(mEndDateString);
        s.append(", genre="); s.append(createDebugArrayString(mGenreIdList));
        s.append(", hasMovie="); s.append(mHasVideo);
        s.append(", movieType="); s.append(createDebugArrayString(mVideoTypeList));
        s.append(", hasNext="); s.append(mHasNext);
        s.append(", hasPrev="); s.append(mHasPrevious);
        s.append(", fromParam="); s.append(mFromParam);
        s.append(", area="); s.append(mArea);
        s.append(", timePosition="); s.append(mTimePosition);
        s.append(", startDateIndex="); s.append(mStartDateIndex);
        s.append(", endDateIndex="); s.append(mEndDateIndex);
        s.append(", seriesId="); s.append(mRadikoSeriesId);
        s.append(", episodeId="); s.append(mRadikoEpisodeId);

        s.append("]");
        return s.toString();
    }
}
