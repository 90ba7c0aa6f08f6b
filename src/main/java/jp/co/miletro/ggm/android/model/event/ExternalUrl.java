/*
 * Models one external link of an event and classifies it into an UrlClass from its cid code.
 * getClassTitle and getDisplayTitle turn that class into a display label, and getUrl rewrites
 * hashtag entries into a search link. mUniqueInClass is set from outside through setUniqueInClass
 * and decides whether the class label or the entry's own title is shown.
 */
package jp.co.miletro.ggm.android.model.event;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExternalUrl {

    public enum UrlClass {
        PUBLIC,
        FACEBOOK,
        TWITTER,
        TWITTER_HASH,
        UNKNOWN
    }

    private static final String URL_CLASS_PUBLIC = "PUBLIC";
    private static final String URL_CLASS_FACEBOOK = "SNS_FACEBOOK";
    private static final String URL_CLASS_TWITTER = "SNS_TWITTER";
    private static final String URL_CLASS_TWITTER_HASH = "SNS_TWITTER_HASH";

    private static final String TWITTER_SEARCH_SCHEME = "https";
    private static final String TWITTER_SEARCH_HOST = "mobile.twitter.com";
    private static final String TWITTER_SEARCH_PATH = "/search";

    private String title;
    private String url;
    private String cid;
    private String type;

    // For removing duplicates
    @JsonIgnore
    private boolean mUniqueInClass;

    /**
     * A null cid counts as PUBLIC, and any code other than the four known strings maps to UNKNOWN.
     */
    public UrlClass getUrlClass() {
        if (cid == null) {
            return UrlClass.PUBLIC;
        }

        if (cid.equals(URL_CLASS_PUBLIC)) {
            return UrlClass.PUBLIC;
        }

        if (cid.equals(URL_CLASS_FACEBOOK)) {
            return UrlClass.FACEBOOK;
        }

        if (cid.equals(URL_CLASS_TWITTER)) {
            return UrlClass.TWITTER;
        }

        if (cid.equals(URL_CLASS_TWITTER_HASH)) {
            return UrlClass.TWITTER_HASH;
        }

        return UrlClass.UNKNOWN;
    }

    /**
     * Returns null for UNKNOWN.
     */
    public String getClassTitle() {
        switch (getUrlClass()) {
            case PUBLIC: {
                return "番組公式サイト";
            }
            case FACEBOOK: {
                return "番組公式 Facebook";
            }
            case TWITTER: {
                return "番組公式 X";
            }
            case TWITTER_HASH: {
                return "ハッシュタグ";
            }
            default: {
                return null;
            }
        }
    }

    // TWITTER_HASH では url にキーワードが入るので、
    // それを検索 URL のパラメータにする
    public String getUrl() {

        // Uri.Builder encodes the keyword, so #news becomes the query parameter q=%23news on the
        // search path.
        if (getUrlClass() == UrlClass.TWITTER_HASH) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(TWITTER_SEARCH_SCHEME)
                    .authority(TWITTER_SEARCH_HOST)
                    .path(TWITTER_SEARCH_PATH)
                    .appendQueryParameter("q", url);
            return builder.build().toString();
        }

        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * A lone PUBLIC link marked unique shows 番組公式サイト instead of its own title.
     */
    public String getDisplayTitle() {
        if (mUniqueInClass) {
            return getClassTitle();
        } else {
            return title;
        }
    }

    // For removing duplicates
    public void setUniqueInClass(boolean uniqueInClass) {
        mUniqueInClass = uniqueInClass;
    }
}
