/*
 * Carries one programme event together with a favourite type, related name and notify flag, and
 * can make an EventCore for it. Every constructor argument is stored unchanged except cn, which
 * becomes a String. createEventCore combines siType, serviceId, eventId and the day key of
 * startDateTime exactly as DisplayEditFavoriteItem does. Only ebisId, relatedName and title can be
 * changed later.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.util.DateFormatter;

public class DisplayingBangumiItem {
    private String favoriteType;
    private String relatedName;
    private boolean notify;

    private int id;
    private int siType;
    private int eventId;
    private String ebisId;
    private String startDateTime;
    private String endDateTime;
    private String networkId;
    private Object serviceId;
    private String programId;
    private String ch;
    private String cn;
    private String title;
    private PictureUrl pictureUrl;

    /**
     * No argument is checked, so null strings, pictures and serviceId are stored as passed.
     */
    public DisplayingBangumiItem(String favoriteType, String relatedName, boolean notify, int id, int siType, int eventId, String ebisId, String startDateTime, String endDateTime, String networkId, Object serviceId, String programId, String ch, Object cn, String title, PictureUrl pictureUrl
    ) {
        this.favoriteType = favoriteType;
        this.relatedName = relatedName;
        this.notify = notify;
        this.id = id;
        this.siType = siType;
        this.eventId = eventId;
        this.ebisId = ebisId;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.networkId = networkId;
        this.serviceId = serviceId;
        this.programId = programId;
        this.ch = ch;
        // String.valueOf(Object) maps an Integer 7 to "7" and a null cn to the text "null", so
        // getCn does not give back null for a null argument.
        this.cn = String.valueOf(cn);
        this.title = title;
        this.pictureUrl = pictureUrl;
    }

    /**
     * Delegates to CalraLinPreferences.checkStartDay and uses none of this item's fields.
     */
    public int checkStartDay(String v) {
        return CalraLinPreferences.checkStartDay(v);
    }

    /**
     * Builds a new EventCore on every call. No setter changes the four fields it reads, so
     * repeated calls give the same values.
     */
    public EventCore createEventCore() {
        String pdt;
        pdt = startDateTime;
        pdt = DateFormatter.formatDayKey(pdt);
        // serviceId and eventId are stringified, so a null serviceId reaches EventCore as "null"
        // and eventId 12 as "12".
        EventCore eventCore = new EventCore(siType, String.valueOf(serviceId), String.valueOf(eventId), String.valueOf(pdt));
        return eventCore;
    }

    public String getCh() {
        return ch;
    }

    public String getCn() {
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

    public String getFavoriteType() {
        return favoriteType;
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

    public String getRelatedName() {
        return relatedName;
    }

    /**
     * Returns serviceId without the String conversion applied in createEventCore.
     */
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

    public boolean isNotify() {
        return notify;
    }

    public void setEbisId(String ebisId) {
        this.ebisId = ebisId;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
