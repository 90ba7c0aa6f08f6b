package jp.co.miletro.ggm.android.model.epg;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import jp.co.miletro.ggm.android.enums.EventGenreType;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventGenreList;

import app.util.DateFormatter;
import app.util.LinkUtil;

/**
 * One programme event. The getters give readable names to short fields such as dt (synopsis) and
 * pdt (programme event date).
 */
public class EpgEvent {

    private int id;
    private String eid;
    private String sid;
    private String nid;
    private int si_type;
    private String cid;
    private String pid;
    private String title;
    // start date string (serialized key "s")
    private String s;
    // end date string (serialized key "e")
    private String e;
    private String picture;
    private EventGenreList genres;
    private ArrayList<String> vod_providers;
    private String dt;
    private String ebisId;
    private String pdt;
    private Boolean has_movie;

    /**
     * EventCoreを作成します。
     *
     * @return
     */
    public EventCore createEventCore() {
        // Arguments go in the order si_type, sid, eid, pdt.
        return new EventCore(si_type, sid, eid, pdt);
    }

    /**
     * Get content id
     *
     * @return
     */
    public String getContentId() {
        return cid;
    }

    /**
     * Get ebis id
     * @return
     */
    public String getEbisId() {
        return ebisId;
    }

    /**
     * to Date
     *
     * @return
     */
    public Date getEndDate() {
        return DateFormatter.parseDate(e);
    }

    /**
     * Get seconds
     *
     * @return
     */
    public long getEndDateInSeconds() {
        // Divides epoch milliseconds by 1000 and truncates, e.g. 1,500,999 ms gives 1,500 s.
        return DateFormatter.parseDate(e).getTime() / 1000l;
    }

    /**
     * Get string
     *
     * @return
     */
    public String getEndDateString() {
        return e;
    }

    /**
     * Get event genre list
     *
     * @return
     */
    public EventGenreList getEventGenreList() {
        return genres;
    }

    /**
     * Get event genre type
     *
     * @return
     */
    public EventGenreType getEventGenreType() {
        // Missing list, empty list and a first genre without a name all give UNKNOWN rather than
        // reaching getByName.
        if (genres != null && genres.size() != 0 && genres.getFirstGenreName() != null) {
            return EventGenreType.getByName(genres.getFirstGenreName());
        }
        return EventGenreType.UNKNOWN;
    }

    /**
     * get eid
     *
     * @return
     */
    public String getEventId() {
        return eid;
    }

    /**
     * get nid
     *
     * @return
     */
    public String getNetworkId() {
        return nid;
    }

    /**
     * Get picture url
     *
     * @return
     */
    public String getPictureUrl() {
        // The picture URL passes through LinkUtil.toHttps on each call.
        return LinkUtil.toHttps(picture);
    }

    /**
     * Get pdt
     *
     * @return
     */
    public String getProgramEventDateString() {
        return pdt;
    }

    /**
     * Get pid
     *
     * @return
     */
    public String getProgramId() {
        return pid;
    }

    /**
     * get sid
     *
     * @return
     */
    public String getServiceId() {
        return sid;
    }

    /**
     * get si type
     *
     * @return
     */
    public SiType getSiType() {
        // si_type is kept as an int and mapped to SiType only when read.
        return SiType.get(si_type);
    }

    /**
     * to Date
     *
     * @return
     */
    public Date getStartDate() {
        return DateFormatter.parseDate(s);
    }

    /**
     * Get seconds
     *
     * @return
     */
    public long getStartDateInSeconds() {
        return DateFormatter.parseDate(s).getTime() / 1000l;
    }

    /**
     * Get string
     *
     * @return
     */
    public String getStartDateString() {
        return s;
    }

    /**
     * Get station id
     *
     * @return
     */
    public String getStationId() {
        // Joins SI type and service id with a colon, e.g. si_type 1 and sid "101" give "1:101".
        return si_type + ":" + sid;
    }

    /**
     * Get synopsis ( Description )
     *
     * @return
     */
    public String getSynopsis() {
        return dt;
    }

    /**
     * Get title
     *
     * @return
     */
    public String getTitle() {
        // A null title becomes "", so callers need no null check.
        return title == null? "" : title;
    }

    /**
     * get vod provider list
     *
     * @return
     */
    public ArrayList<String> getVodProviders() {
        return vod_providers;
    }

    /**
     * has movie
     *
     * @return
     */
    public boolean hasMovie() {
        // has_movie is a Boolean, so a missing value stays null; null counts as false.
        return has_movie != null? has_movie.booleanValue() : false;
    }

    /**
     * has vod provider
     *
     * @return
     */
    public boolean hasVodProviders() {
        // A null list and an empty list both count as having no VOD providers.
        return !(vod_providers == null || vod_providers.size() == 0);
    }

    /**
     * 開始時間でイベントをソートします。
     *
     */
    public static class StartTimeComparator implements Comparator<EpgEvent> {
        /**
         * Ascending by start date. Equal start dates return 0, so a stable sort keeps their input
         * order. Each comparison parses both dates again.
         */
        @Override
        public int compare(EpgEvent event1, EpgEvent event2) {
            if (event1.getStartDate().before(event2.getStartDate())) {
                return -1;
            } else if (event1.getStartDate().after(event2.getStartDate())) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
