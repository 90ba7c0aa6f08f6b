/*
 * Describes one event video and extracts a YouTube video ID from its URL.
 */
package jp.co.miletro.ggm.android.model.event;

import android.net.Uri;

public class EventVideo {

    private String cid;
    private String url;
    private String embed;
    private String title;

    public String getEmbed() {
        return embed;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return cid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Accepts only hosts ending in youtube.com, compared case-insensitively. A path /embed/abc
     * splits into "", "embed" and "abc" and yields the last segment, abc, while /watch?v=abc
     * yields the v parameter. Any other shape gives null.
     */
    public String getVideoId(){
        if (url == null) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        String host = uri.getHost();
        if (host == null || !host.toLowerCase().endsWith("youtube.com")) {
            return null;
        }

        String[] elem = uri.getPath().split("/");
        if (elem != null && elem.length >= 2) {
            if (elem[1].equals("embed")) {
                return elem[elem.length - 1];
            } else if (elem[1].equals("watch")) {
                return uri.getQueryParameter("v");
            }
        }

        return null;
    }

}
