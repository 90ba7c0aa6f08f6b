/*
 * Pairs a cid with a URL string. Both are fixed at construction, as there are no setters.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class PictureUrlItem {

    private String cid;
    private String url;

    public PictureUrlItem(String v, String url) {
        this.cid = v;
        this.url = url;
    }

    public String getCid() {
        return cid;
    }

    public String getUrl() {
        return url;
    }
}
