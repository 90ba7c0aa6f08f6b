/*
 * Holds service id, event id, programme date and SiType code for one reminder, filled through
 * setters. Getters expose the short fields under longer names, and getSiType converts the stored
 * int with SiType.get on each call.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.enums.SiType;

public class ReminderBangumi {
    private String sid;
    private String eid;
    private String pdt;
    private int siType;

    public String getEventId() {
        return eid;
    }

    public String getProgramEventDate() {
        return pdt;
    }

    public String getServiceId() {
        return sid;
    }

    public SiType getSiType() {
        return SiType.get(siType);
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setPdt(String pdt) {
        this.pdt = pdt;
    }

    public void setSiType(int siType) {
        this.siType = siType;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
