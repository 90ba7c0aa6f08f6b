/*
 * Describes an event related to the current one, with broadcast identifiers, times, synopsis,
 * genres and pictures. Getters expose raw fields under other names, such as dt as the synopsis and
 * rt as the type. Two helpers derive a top image and an EventCore.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.DateFormatter;

public class RelatedEvent {

    private String cid;
    private String nid;
    private String sid;
    private String service_name;
    private Integer si_type;
    private String eid;
    private String pid;
    private String title;
    private String dt;
    private EventGenreList genres;
    private EventPictureList pictures;
    private String s;
    private String e;
    private Integer rt;

    public String getContentId() {
        return cid;
    }

    public String getEndDateString() {
        return e;
    }

    public String getEventId() {
        return eid;
    }

    public EventGenreList getGenreList() {
        return genres;
    }

    public String getNetworkId() {
        return nid;
    }

    public EventPictureList getPictureList() {
        return pictures;
    }

    public String getProgramId() {
        return pid;
    }

    public String getServiceId() {
        return sid;
    }

    public String getServiceName() {
        return service_name;
    }

    public Integer getSiType() {
        return si_type;
    }

    public String getStartDateString() {
        return s;
    }

    public String getSynopsis() {
        return dt;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return rt;
    }

    /**
     * Delegates to EventPictureList.getTopImageUrl and returns null when the pictures field is
     * absent.
     */
    public String getTopImageUrl() {
        if (pictures != null) {
            return pictures.getTopImageUrl();
        } else {
            return null;
        }
    }

    /**
     * Builds the EventCore from si_type, sid, eid and a day key that DateFormatter.formatDayKey
     * derives from the start date string s.
     */
    public EventCore createEventCore() {
        String dayKey = DateFormatter.formatDayKey(s);
        return new EventCore(si_type, sid, eid, dayKey);
    }
}
