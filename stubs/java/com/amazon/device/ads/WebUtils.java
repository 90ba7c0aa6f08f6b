/*
 * Stand-in for the Amazon Mobile Ads SDK class WebUtils, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class WebUtils {
    private WebUtils() {
    }

    public static String getURLEncodedString(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
