/*
 * Carries one programme event's ids, start and end strings, network, service, programme and
 * channel values, title and pictures, all set by the constructor. Only ch and title have setters.
 * serviceId and cn are kept as Object, so readers must convert them before use as text or numbers.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class BangumiEventItem {

    private int id;
    private String ebisId;
    private int siType;
    private int eventId;
    private String startDateTime;
    private String endDateTime;
    private String networkId;
    /**
     * Kept with whatever runtime type the caller passed; nothing here converts it.
     */
    private Object serviceId;
    private String programId;
    private String ch;
    /**
     * Stored as Object, unlike DisplayingBangumiItem, which turns the same value into a String
     * with String.valueOf.
     */
    private Object cn;
    private String title;
    private PictureUrl pictureUrl;

    /**
     * Assigns every argument unchanged, with no validation, so null strings and pictures are
     * allowed.
     */
    public BangumiEventItem(
            int id, String ebisId, int siType, int eventId, String startDateTime, String endDateTime, String networkId, Object serviceId, String programId, String ch, Object cn, String title, PictureUrl pictureUrl
    ) {
        this.id = id;
        this.ebisId = ebisId;
        this.siType = siType;
        this.eventId = eventId;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.networkId = networkId;
        this.serviceId = serviceId;
        this.programId = programId;
        this.ch = ch;
        this.cn = cn;
        this.title = title;
        this.pictureUrl = pictureUrl;
    }

    /**
     * Delegates to CalraLinPreferences.checkStartDay and uses none of this item's fields.
     */
    public int checkStartDay(String v) {
        return CalraLinPreferences.checkStartDay(v);
    }

    public String getCh() {
        return ch;
    }

    /**
     * Returns the raw Object, so callers need a cast or String.valueOf.
     */
    public Object getCn() {
        return cn;
    }

    public String getEbisId() {
        return ebisId;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public int getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    public String getNetworkId() {
        return networkId;
    }

    public PictureUrl getPictureUrl() {
        return pictureUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public Object getServiceId() {
        return serviceId;
    }

    public int getSiType() {
        return siType;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
