/*
 * Holds one VOD offer of an event as Gson fills it from the response, plus a heading that the
 * client sets afterwards.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

/**
 * One VOD offer of an event (Gson: keys are the field names). vodFrameTitle is set on the client for
 * the VOD frame's heading.
 */
public class EbisEventVod {
    /** Service, e.g. "UNEXT", "TVer". */
    private String provider;
    private String name;
    private String description;
    private ArrayList<String> images;
    /**
     * transient keeps Gson from reading or writing this field, so it stays null until
     * setVodFrameTitle is called.
     */
    private transient String vodFrameTitle;

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the list the object itself holds, so changes made to it show in the object.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getVodFrameTitle() {
        return vodFrameTitle;
    }

    public void setVodFrameTitle(String vodFrameTitle) {
        this.vodFrameTitle = vodFrameTitle;
    }
}
