/*
 * Mutable record of one talent reminder: service, program and event identifiers, a program date
 * kept as text, a title, a kind, two int codes and a notify flag. Accessors read and write fields
 * with no checks, so unset strings are null, ints are 0 and notifyOn is false.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ReminderTalent {
    private String serviceId;
    private String programId;
    /**
     * An int here, unlike the String contents_id in ReminderSeriesDetail.
     */
    private int contentsId;
    private String eventId;
    /**
     * Kept as raw text; this class neither parses nor validates it.
     */
    private String programDate;
    private int siType;
    private String titleName;
    private String kind;
    /**
     * Starts false, so a newly built instance reads as not notifying until setNotifyOn(true) is
     * called.
     */
    private boolean notifyOn;

    public int getContentsId() {
        return contentsId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getKind() {
        return kind;
    }

    public String getProgramDate() {
        return programDate;
    }

    public String getProgramId() {
        return programId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getSiType() {
        return siType;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isNotifyOn() {
        return notifyOn;
    }

    public void setContentsId(int contentsId) {
        this.contentsId = contentsId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNotifyOn(boolean notifyOn) {
        this.notifyOn = notifyOn;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSyType(int siType) {
        this.siType = siType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
