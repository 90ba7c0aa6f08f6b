/*
 * Holds one programme entry of a series list and turns it into an EventCore key. The fields are
 * filled from outside, since no setters are shown, and only id, programId and title have getters.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.model.Descriptions;
import jp.co.miletro.ggm.android.model.Genres;
import jp.co.miletro.ggm.android.model.Mrurls;
import jp.co.miletro.ggm.android.model.Rules;
import jp.co.miletro.ggm.android.model.event.EventCore;

import app.util.DateFormatter;

public class SeriesBangumiEventItem {
    private int id;
    private String programId;
    private String netowrkId;
    private Object serviceId;
    private String ch;
    private int siType;
    private Descriptions descriptions;
    private Genres genres;
    private Rules rules;
    private Mrurls mrurls;
    private PictureUrl pictureUrl;
    private String chLogo;
    private String title;
    private String startDateTime;
    private String endDateTime;
    private String dt;
    private String ebisId;
    private int eventId;

    /**
     * Builds the EventCore from siType, from serviceId and eventId converted with String.valueOf,
     * and from the day key that DateFormatter.formatDayKey derives from startDateTime.
     */
    public EventCore createEventCore() {
        String startDate = DateFormatter.formatDayKey(startDateTime);
        return new EventCore(siType, String.valueOf(serviceId), String.valueOf(eventId), startDate);
    }


    public int getId() {
        return id;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }
}
