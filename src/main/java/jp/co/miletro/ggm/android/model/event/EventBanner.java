/*
 * Holds a banner's image, link and type strings. The image URL is passed through LinkUtil.toHttps
 * on every read, while the link and type are returned as stored.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.LinkUtil;

public class EventBanner {

    private String img;
    private String link;
    private String type;

    public EventBanner() {
    }

    public String getImageUrl() {
        return LinkUtil.toHttps(img);
    }

    public String getLinkUrl() {
        return link;
    }

    public String getType() {
        return type;
    }

}
