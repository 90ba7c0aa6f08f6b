/*
 * One broadcast programme that a talent appears in, read through getters. createEventCore reduces
 * it to an EventCore key of SI type, service, event and start day. getSiType and getTopImageUrl
 * translate the raw fields.
 */
package jp.co.miletro.ggm.android.model.talent;

import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.Descriptions;
import jp.co.miletro.ggm.android.model.Genres;
import jp.co.miletro.ggm.android.model.Mrurls;
import jp.co.miletro.ggm.android.model.Rules;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventPictureList;

import app.util.DateFormatter;

public class TalentProgramsDetail {

    private String id;
    private String programId;
    private String netowrkId;
    private String serviceId;
    private String ch;
    private int siType;
    private Descriptions descriptions;
    private Genres genres;
    private Rules rurls;
    private Mrurls mrurls;
    private EventPictureList pictureUrl;
    private String chLogo;
    private String title;
    private String startDateTime;
    private String endDateTime;
    private String dt;
    private String ebisId;
    private String eventId;

    /**
     * Passes serviceId and eventId through unchanged. The day key is derived from startDateTime
     * with DateFormatter.formatDayKey.
     */
    public EventCore createEventCore() {
        String startDate = DateFormatter.formatDayKey(startDateTime);
        return new EventCore(siType, serviceId, eventId, startDate);
    }

    public String getCh() {
        return ch;
    }

    public String getEbisId() {
        return ebisId;
    }

    public String getEndDateString() {
        return endDateTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getNetworkId() {
        return netowrkId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Converts the stored int through SiType.get on each call.
     */
    public SiType getSiType() {
        return SiType.get(siType);
    }

    public String getStartDateString() {
        return startDateTime;
    }

    /**
     * The synopsis is stored in the dt field.
     */
    public String getSynopsis() {
        return dt;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null when no picture list was read. Otherwise it defers to
     * EventPictureList.getTopImageUrl.
     */
    public String getTopImageUrl() {
        return pictureUrl != null ? pictureUrl.getTopImageUrl() : null;
    }

}
