/*
 * Holds the service, event, SiType, content and ebis ids of one favourite event, filled through
 * setters.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.enums.SiType;

public class FavoriteEvent {
    private String sid;
    private String eid;
    private int siType;
    private int contentId;
    private String ebisId;

    public int getContentId() {
        return contentId;
    }

    public String getEbisId() {
        return ebisId;
    }

    /**
     * Returns the eid field set by setEid; getServiceId likewise returns sid.
     */
    public String getEventId() {
        return eid;
    }

    public String getServiceId() {
        return sid;
    }

    /**
     * Converts the stored int with SiType.get on every call, so a later setSiType changes the next
     * result.
     */
    public SiType getSiType() {
        return SiType.get(siType);
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setEbisId(String ebisId) {
        this.ebisId = ebisId;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setSiType(int siType) {
        this.siType = siType;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
