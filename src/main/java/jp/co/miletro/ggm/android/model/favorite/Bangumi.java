/*
 * Holds one programme's identifiers, start and end strings, channel fields, title, pictures,
 * EventCore, display-item map, category title and favourite types, all given to the constructor.
 * After construction only ebisId, eventCore and title can be replaced through setters, and the
 * rest are read through getters.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.model.event.EventCore;

public class Bangumi {

    private int bangumiContentsId;
    private String ebisId;

    private String bangumiCn;
    private String startDateTime;
    private String endDateTime;

    private String bangumiCh;

    private String title;
    private PictureUrl pictureUrlList;
    private EventCore eventCore;

    /**
     * Keyed display items. As a LinkedHashMap it iterates in the order its builder inserted them.
     */
    private LinkedHashMap<String, DisplayingBangumiItem> displayBangumiList;
    private String categoryTitle;
    private ArrayList<String> favoriteTypes;

    /**
     * Stores each argument as given, with no null checks and no copying. The map and list
     * therefore stay shared with the caller, and later changes to them show through the getters.
     */
    public Bangumi(
            int bangumiContentsId, String ebisId, String bangumiCn, String startDateTime, String endDateTime, String bangumiCh, String title, PictureUrl pictureUrlList, EventCore eventCore, LinkedHashMap<String, DisplayingBangumiItem> displayBangumiList, String categoryTitle, ArrayList<String> favoriteTypes
    ) {

        this.bangumiContentsId = bangumiContentsId;
        this.ebisId = ebisId;
        this.bangumiCn = bangumiCn;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.bangumiCh = bangumiCh;
        this.title = title;
        this.pictureUrlList = pictureUrlList;
        this.eventCore = eventCore;

        this.displayBangumiList = displayBangumiList;
        this.categoryTitle = categoryTitle;
        this.favoriteTypes = favoriteTypes;
    }

    public String getBangumiCh() {
        return bangumiCh;
    }

    public String getBangumiCn() {
        return bangumiCn;
    }

    public int getBangumiContentsId() {
        return bangumiContentsId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Returns the live map, not a copy.
     */
    public LinkedHashMap<String, DisplayingBangumiItem> getDisplayBangumiList() {
        return displayBangumiList;
    }

    public String getEbisId() {
        return ebisId;
    }

    public EventCore getEventCore() {
        return eventCore;
    }

    public ArrayList<String> getFavoriteTypes() {
        return favoriteTypes;
    }

    public PictureUrl getPictureUrlList() {
        return pictureUrlList;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEbisId(String ebisId) {
        this.ebisId = ebisId;
    }

    /**
     * Replaces the EventCore given at construction and leaves every other field untouched.
     */
    public void setEventCore(EventCore eventCore) {
        this.eventCore = eventCore;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
