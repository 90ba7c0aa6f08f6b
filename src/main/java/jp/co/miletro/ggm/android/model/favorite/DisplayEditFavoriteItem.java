/*
 * Holds one favourite entry's ids, title, notify flag and broadcast values, and can make an
 * EventCore from them. Three constructors fill progressively fewer fields, and any field a
 * constructor skips keeps its Java default (null, 0 or false). createEventCore reads siType,
 * serviceId, eventId and startDateTime, reducing the start to a day key with
 * DateFormatter.formatDayKey.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.model.event.EventCore;

import app.util.DateFormatter;

public class DisplayEditFavoriteItem {

    private int reletedCount;
    private String id;
    private String contentId;

    private int targetId;
    private String title;
    private boolean notifyOn;

    private String programId;
    private String programDate;
    private int siType;
    private int eventId;
    private String ebisId;
    private Object serviceId;

    private String startDateTime;

    /**
     * Sets every field, including contentId, programId, programDate and ebisId.
     */
    public DisplayEditFavoriteItem(
            int reletedCount, String id, String contentId, int targetId, String title, boolean notifyOn, String programId, String programDate, int siType, int eventId, String ebisId, Object serviceId, String startDateTime
    ) {
        this.reletedCount = reletedCount;
        this.id = id;
        this.contentId = contentId;

        this.targetId = targetId;
        this.title = title;
        this.notifyOn = notifyOn;

        this.programId = programId;
        this.programDate = programDate;
        this.siType = siType;
        this.eventId = eventId;
        this.ebisId = ebisId;
        this.serviceId = serviceId;
        this.startDateTime = startDateTime;
    }

    /**
     * Leaves contentId, programId, programDate and ebisId null, but still sets every field
     * createEventCore reads.
     */
    public DisplayEditFavoriteItem(int reletedCount, String id, int targetId, String title, boolean notifyOn, int siType, int eventId, Object serviceId, String startDateTime) {

        this.reletedCount = reletedCount;
        this.id = id;

        this.targetId = targetId;
        this.title = title;
        this.notifyOn = notifyOn;

        this.siType = siType;
        this.eventId = eventId;
        this.serviceId = serviceId;

        this.startDateTime = startDateTime;

    }

    /**
     * Sets only count, id, targetId, title and notifyOn. siType and eventId stay 0, and serviceId
     * and startDateTime stay null, so createEventCore would pass null to formatDayKey and "null"
     * as the service id.
     */
    public DisplayEditFavoriteItem(int reletedCount, String id, int targetId, String title, boolean notifyOn) {

        this.reletedCount = reletedCount;
        this.id = id;

        this.targetId = targetId;
        this.title = title;
        this.notifyOn = notifyOn;

    }

    public EventCore createEventCore() {

        String pdt;
        pdt = startDateTime;
        pdt = DateFormatter.formatDayKey(pdt);

        // String.valueOf(Object) turns an Integer serviceId 101 into "101" and a null one into
        // "null". eventId 5 becomes "5", and a null pdt would also become "null".
        EventCore eventCore = new EventCore(siType, String.valueOf(serviceId), String.valueOf(eventId), String.valueOf(pdt));
        return eventCore;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEbisId() {
        return ebisId;
    }

    /**
     * Autoboxes the int field, so it is never null.
     */
    public Integer getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getProgramDate() {
        return programDate;
    }

    public String getProgramId() {
        return programId;
    }

    public int getReletedCount() {
        return reletedCount;
    }

    public Object getServiceId() {
        return serviceId;
    }

    public Integer getSiType() {
        return siType;
    }

    /**
     * Converts the stored int on each call, so 42 is returned as "42".
     */
    public String getTargetId() {
        return String.valueOf(targetId);
    }

    public String getTitle() {
        return title;
    }

    public boolean isNotify() {
        return notifyOn;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEbisId(String ebisId) {
        this.ebisId = ebisId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotifyOn(boolean notifyOn) {
        this.notifyOn = notifyOn;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
