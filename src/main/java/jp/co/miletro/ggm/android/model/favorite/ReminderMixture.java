package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.model.event.EventCore;

import app.util.DateFormatter;

/**
 * Holds one reminder's broadcast values as strings, plus siType, a contents id and a notify flag,
 * each filled through its own setter. createEventCore hands siType, serviceId and eventId to
 * EventCore unchanged and reduces startDateString to a day key with DateFormatter.formatDayKey.
 */
public class ReminderMixture {

    private int siType;
    private String endDateString;
    private String eventId;
    private String kind;
    private String networkId;
    private String programId;
    private String serviceId;
    private String startDateString;
    private String title;

    private String contentsId;
    /**
     * Defaults to false until setNotifyOn runs.
     */
    private boolean notifyOn;

    /**
     * Reads siType, serviceId, eventId and startDateString at call time, so set them first; unset
     * ones are 0 or null.
     */
    public EventCore createEventCore() {

        String pdt;
        pdt = startDateString;
        // Only the start string feeds the day key, and endDateString plays no part in the
        // EventCore.
        pdt = DateFormatter.formatDayKey(pdt);

        // Unlike the two display item classes, no String.valueOf wrapping is applied, so a null
        // serviceId or eventId reaches EventCore as null rather than "null".
        EventCore eventCore = new EventCore(siType, serviceId, eventId, pdt);

        return eventCore;
    }

    public String getContentsId() {
        return contentsId;
    }

    public String getEndDateString() {
        return endDateString;
    }

    public String getEventId() {
        return eventId;
    }

    public String getKind() {
        return kind;
    }

    public boolean isNotifyOn() {
        return notifyOn;
    }

    public String getNetworkId() {
        return networkId;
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

    public String getStartDateString() {
        return startDateString;
    }

    public String getTitle() {
        return title;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }

    public void setEndDateString(String endDateString) {
        this.endDateString = endDateString;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNotifyOn(boolean notifyOn) {
        this.notifyOn = notifyOn;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSiType(int siType) {
        this.siType = siType;
    }

    public void setStartDateString(String startDateString) {
        this.startDateString = startDateString;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
