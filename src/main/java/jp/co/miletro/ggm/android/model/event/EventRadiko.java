/*
 * Holds an event's EventRadiko linkage data: series and episode IDs, a startup URL, titles, and an
 * image whose URL is passed through LinkUtil.toHttps. getCaption returns the frame_title field,
 * and the other getters return their fields unchanged.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.LinkUtil;

public class EventRadiko {

    private String series_id;
    private String startup_url;
    private String episode_id;
    private String image;
    private String title;
    private String subtitle;
    private String frame_title;

    public String getCaption() {
        return frame_title;
    }

    public String getEpisodeId() {
        return episode_id;
    }

    public String getPictureUrl() {
        return LinkUtil.toHttps(image);
    }

    public String getSeriesId() {
        return series_id;
    }

    public String getStartupUrl() {
        return startup_url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
