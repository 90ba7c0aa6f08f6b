/*
 * Holds a fixed list of six relative forward.action URLs that differ only in their name query
 * parameter.
 */
package app.config;

public final class UrlConstants {

    public static final String[] urls = {
            "forward.action?name=nhk",
            "forward.action?name=ntv",
            "forward.action?name=tv-asahi",
            "forward.action?name=tbs",
            "forward.action?name=tv-tokyo",
            "forward.action?name=fuji",
    };

}
