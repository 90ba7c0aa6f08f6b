/*
 * One radio programme entry. The short fields hold ids, and s and e hold the start and end
 * strings. The getters give them readable names, such as getSynopsis for dt and getContentId for
 * cid.
 */
package jp.co.miletro.ggm.android.model.talent;

import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventPictureList;

import app.util.DateFormatter;

public class TalentRadikoProgramsDetail {

    // Field names match the keys of the deserialized data
    private String cid;
    private String sid;
    private String eid;
    private String nid;
    private String pid;
    private EventPictureList pictures;
    private String title;
    private String dt;
    private String service_name;
    private int si_type;
    private String s;
    private String e;

    /**
     * Uses sid and eid as given, plus the day key that DateFormatter.formatDayKey derives from the
     * start string s.
     */
    public EventCore createEventCore() {
        String startDate = DateFormatter.formatDayKey(s);
        return new EventCore(si_type, sid, eid, startDate);
    }

    public String getContentId() {
        return cid;
    }

    public String getEndDateString() { return e; }

    public String getEventId() { return eid; }

    public String getNetworkId() { return nid; }

    public EventPictureList getPictureList() { return pictures; }

    public String getProgramId() { return pid; }

    public String getServiceId() { return sid; }

    public String getServiceName() { return service_name; }

    /**
     * Maps si_type through SiType.get on each call.
     */
    public SiType getSiType() {
        return SiType.get(si_type);
    }

    public String getStartDateString() { return s; }

    public String getSynopsis() { return dt; }

    public String getTitle() { return title; }

    /**
     * Null when no pictures were read. Otherwise it returns the top image from the picture list.
     */
    public String getTopImageUrl() { return pictures != null ? pictures.getTopImageUrl() : null; }
}
