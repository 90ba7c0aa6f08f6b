/*
 * Records a selection in the other-items menu as a URL and title pair that Jackson writes under
 * "url" and "title". Both values are set only through the two-argument constructor.
 */
package jp.co.miletro.ggm.android.log.entity.content.menu;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * その他メニューでの選択を表すログコンテンツ。
 */
public class OtherMenuContent extends ContentBase {
    /**
     * Leaves both fields null; Jackson's default way to create an object from JSON needs a
     * no-argument constructor like this.
     */
    @SuppressWarnings("unused")
    public OtherMenuContent() {}

    public OtherMenuContent(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    private final static String KEY_URL = "url";
    private final static String KEY_TITLE = "title";

    @JsonProperty(KEY_URL)
    private String mUrl;

    @JsonProperty(KEY_TITLE)
    private String mTitle;

    /**
     * Prints both fields even when null, for example [url=null, title=null].
     */
    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_URL).append("=").append(mUrl)
                .append(", ")
                .append(KEY_TITLE).append("=");
        builder.append(mTitle);
        builder.append("]");
        return builder.toString();
    }
}
