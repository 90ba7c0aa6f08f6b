/*
 * Mutable holder used as one element of the programs list in Reminders: three strings (eid, pdt,
 * sid) and an int siType, read and written through plain accessors with no checks, so unset
 * strings stay null and siType stays 0.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ReminderProgramsItem {
    private String eid;

    private String pdt;

    private int siType;

    private String sid;

    public String getEid(){return this.eid;}

    public String getPdt() {
        return pdt;
    }

    public int getSiType() {
        return siType;
    }

    public String getSid() {
        return sid;
    }

    public void setEid(String eid){this.eid = eid;}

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
