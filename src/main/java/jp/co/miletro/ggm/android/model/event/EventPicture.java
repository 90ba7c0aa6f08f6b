/*
 * Describes one event image: cid gives its type, and the stored URL is returned through
 * LinkUtil.toHttps.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.LinkUtil;

public class EventPicture {

    private String cid;
    private String url;

    public String getType() {
        return cid;
    }

    public String getUrl() {
        return LinkUtil.toHttps(url);
    }
}
