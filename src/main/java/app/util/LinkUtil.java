/*
 * Rewrites and recognises link strings. Two methods add cid, aid and an optional infoId query
 * parameter only to links whose host ends with the guide-site domain, and one of them also adds
 * appver. linkify scans text with a lazily built mail-or-URL pattern cached in CalraLinPreferences
 * and attaches a LinkSpan to each match. The remaining helpers upgrade, strip or redirect an http
 * or https prefix, and the String-taking ones return null for null input.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks.Handler2;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * リンクに関するユーティリティクラス.
 *
 */
public class LinkUtil {

    /**
     * 番組サイトのドメインへのリンクの場合、パラメータを付与する.<br/>
     * 対象ドメインのリンクのみ、cid, aid, infoIdを付与する.
     * 例: https://program-guide.example/basic/ -> https://program-guide.example/basic/?cid=1&aid=123&infoId=456
     *
     * @param src 処理対象文字列
     * @param infoId 負の値の場合は付与しない
     * @return 処理後文字列
     */
    public static String appendGuideSiteParams(final String src, final int infoId) {

        if (src == null) {
            return null;
        }

        // The buffer starts as the whole input, so the parameters go after everything in src, and
        // an exception before anything is appended returns src unchanged.
        StringBuffer uriBuff = new StringBuffer(src);

        try {
            final Uri uri = Uri.parse(src);
            // A relative or host-less string has a null host, so endsWith throws; the catch then
            // falls through to return the buffer, which still equals src.
            if (!uri.getHost().endsWith("program-guide.example")) { // 対象ドメインのみ処理
                return src;
            }

            final String query = uri.getQuery();
            // A present, non-empty query is joined with &, and a missing or empty one gets ?. For
            // example, a path ending /basic/ with no query becomes /basic/?cid=1&aid=A&infoId=5,
            // while a query x=1 becomes ?x=1&cid=1&aid=A&infoId=5.
            if ((query != null) && !"".equals(query)) {
                uriBuff.append("&");
            } else {
                uriBuff.append("?");
            }

            uriBuff.append("cid=");
            // cid is always 1, while aid is read from CalraLinPreferences on each call.
            uriBuff.append(1);
            uriBuff.append("&");
            uriBuff.append("aid=");
            uriBuff.append(CalraLinPreferences.getAid());

            // An infoId of 0 is still appended; only negative values leave it out.
            if (infoId >= 0) { // マイナス値はNG
                uriBuff.append("&");
                uriBuff.append("infoId=");
                uriBuff.append(infoId);
            }
        } catch (Exception e) {
            // URL解析失敗 -> 処理前の文字列をそのまま返す
        }

        return uriBuff.toString();
    }

    /**
     * 番組サイトのドメインへのリンクの場合、バージョン付きでパラメータを付与する.<br/>
     * 対象ドメインのリンクのみ、cid, aid, infoId, appverを付与する.
     * 例: https://program-guide.example/basic/ -> https://program-guide.example/basic/?cid=1&aid=123&infoId=456&appver=11.0.2
     *
     * @param src 処理対象文字列
     * @param infoId 負の値の場合は付与しない
     * @return 処理後文字列
     */
    public static String appendGuideSiteParamsWithVersion(final String src, final int infoId) {

        if (src == null) {
            return null;
        }

        // The steps match appendGuideSiteParams, including returning src unchanged for other hosts
        // and on early failure.
        StringBuffer uriBuff = new StringBuffer(src);

        try {
            final Uri uri = Uri.parse(src);
            if (!uri.getHost().endsWith("program-guide.example")) { // 対象ドメインのみ処理
                return src;
            }

            final String query = uri.getQuery();
            if ((query != null) && !"".equals(query)) {
                uriBuff.append("&");
            } else {
                uriBuff.append("?");
            }

            uriBuff.append("cid=");
            uriBuff.append(1);
            uriBuff.append("&");
            uriBuff.append("aid=");
            uriBuff.append(CalraLinPreferences.getAid());

            if (infoId >= 0) { // マイナス値はNG
                uriBuff.append("&");
                uriBuff.append("infoId=");
                uriBuff.append(infoId);
            }
            // appver is always added last with a fixed value, after infoId when that is present.
            uriBuff.append("&");
            uriBuff.append("appver=");
            uriBuff.append("11.0.2");
        } catch (Exception e) {
            // URL解析失敗 -> 処理前の文字列をそのまま返す
        }

        return uriBuff.toString();
    }

    // [http,https]://[username:password@]example.com[:port]/path[?param=value&...][#fragment]
    // メールアドレス及びURLにリンクを設定する
    public static SpannableString linkify(final Context context,
                                          final SpannableString string, final Handler2 callback) {
        // The combined pattern is built once and cached in CalraLinPreferences.linkPattern.
        // Edits to it take effect only while that field is null. The mail pattern is listed first,
        // so it is tried first at each position.
        final String text = string.toString();
        // The combined pattern is the mail pattern, then |, then the web URL pattern.
        if (CalraLinPreferences.linkPattern == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append(CalraLinPreferences.getMailAddressPattern()).append("|");

            // An already set webUrlPattern is reused as it is, so only linkPattern is assembled in
            // that case.
            if (CalraLinPreferences.webUrlPattern == null) {
                // スキーム
                final StringBuilder builder = new StringBuilder();
                // The scheme part is optional and allows http, https or rtsp in lower or
                // capitalised form, followed by optional credentials: a user of 1–64 characters
                // and an optional password of 1–25, ending in @. Host labels start with a letter
                // or digit and each end with a dot.
                builder.append("((?:(http|https|Http|Https|rtsp|Rtsp):")
                        .append("\\/\\/(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)")
                        .append("\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_")
                        .append("\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)?")
                        .append("((?:(?:[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}\\.)+");
                // トップレベルドメイン
                builder.append("(?:").append("(?:aero|arpa|asia|a[cdefgilmnoqrstuwxz])")
                        .append("|(?:biz|b[abdefghijmnorstvwyz])").append("|(?:cat|com|coop|c[acdfghiklmnoruvxyz])");
                // The top-level domain list continues letter by letter as alternatives; a host
                // must end in one of them unless it is an IPv4 address.
                builder.append("|d[ejkmoz]").append("|(?:edu|e[cegrstu])").append("|f[ijkmor]")
                        .append("|(?:gov|g[abdefghilmnpqrstuwy])");
                builder.append("|h[kmnrtu]").append("|(?:info|int|i[delmnoqrst])").append("|(?:jobs|j[emop])")
                        .append("|k[eghimnrwyz]");
                builder.append("|l[abcikrstuvy]").append("|(?:mil|mobi|museum|m[acdghklmnopqrstuvwxyz])")
                        .append("|(?:name|net|n[acefgilopruz])").append("|(?:org|om)");
                builder.append("|(?:pro|p[aefghklmnrstwy])").append("|qa").append("|r[eouw]").append("|s[abcdeghijklmnortuvyz]");
                builder.append("|(?:tel|travel|t[cdfghjklmnoprtvwz])").append("|u[agkmsyz]").append("|v[aceginu]").append("|w[fs]");
                // The alternative to a named host is an IPv4 address whose first part is 1–255 and
                // other parts 0–255, then an optional port of up to five digits.
                builder.append("|y[etu]").append("|z[amw]))").append("|(?:(?:25[0-5]|2[0-4]")
                        .append("[0-9]|[0-1][0-9]{2}|[1-9][0-9]|[1-9])\\.(?:25[0-5]|2[0-4][0-9]");
                builder.append("|[0-1][0-9]{2}|[1-9][0-9]|[1-9]|0)\\.(?:25[0-5]|2[0-4][0-9]|[0-1]")
                        .append("[0-9]{2}|[1-9][0-9]|[1-9]|0)\\.(?:25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}").append("|[1-9][0-9]|[0-9])))")
                        .append("(?:\\:\\d{1,5})?)");
                // パス
                CalraLinPreferences.webUrlPattern =
                        builder.append("(\\/(?:(?:[a-zA-Z0-9\\;\\/\\?\\:\\@\\&\\=\\#\\~")
                                .append("\\-\\.\\+\\!\\*\\'\\(\\)\\,\\_])|(?:\\%[a-fA-F0-9]{2}))*)?")
                                .append("(?:\\b|$)").append("/?").toString();
            }

            sb.append(CalraLinPreferences.webUrlPattern);
            CalraLinPreferences.linkPattern = sb.toString();
        }

        // Only the pattern text is cached, so both patterns are compiled again on every call.
        final Pattern patternweb = Pattern.compile(CalraLinPreferences.linkPattern);
        final Pattern patternmail = Pattern.compile(CalraLinPreferences.getMailAddressPattern());
        final Matcher matcher = patternweb.matcher(text);

        // Matches are found left to right without overlap, and each match gets its own span
        // covering exactly the matched text.
        while (matcher.find()) {
            final String body = matcher.group();
            final Matcher matcher_mail = patternmail.matcher(body);
            final int start = matcher.start();
            final int end = matcher.end();

            Uri uri = null;

            // A match becomes a mail link only if it contains @ and the mail pattern also finds a
            // hit inside it; otherwise it is treated as a web address.
            if (body.contains("@") && matcher_mail.find()) {
                // The mailto link is built from the whole match, not just the part the mail
                // pattern found.
                uri = Uri.parse("mailto:" + body);
                if (uri == null) {
                    continue;
                }
            } else {
                uri = Uri.parse(body);
                if (uri == null) {
                    continue;
                }
                // A match without a scheme, such as a bare host and path, is opened as https.
                if (uri.getScheme() == null) {
                    uri = Uri.parse("https://" + body);
                }
                if (uri == null) {
                    continue;
                }
            }

            // With INCLUSIVE_INCLUSIVE, text inserted at either edge of a link joins that span.
            // The same SpannableString passed in is modified and returned.
            string.setSpan(new LinkSpan(callback, uri, context), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return string;
    }

    /**
     * 先頭のパスセグメントを返す.
     *
     * @param uri uri
     * @return 先頭のパスセグメント、無い場合はnull
     */
    public static String getFirstPathSegment(final Uri uri) {
        // For example, a path /a/b gives a. A null uri throws NullPointerException.
        final List<String> segments = uri.getPathSegments();
        if (segments != null && segments.size() != 0) {
            return segments.get(0);
        }
        return null;

    }

    public static String toHttps(final String s) {
        if (s == null) {
            return null;
        }

        final String HTTP = "http://";

        if (s.startsWith(HTTP)) {
            return s.replaceFirst(HTTP, "https://");
        }
        return s;
    }

    /**
     * The setting "ggm.server" (a system property, e.g. http://127.0.0.1:8080) sends every request to the
     * stand-in server: https://host/path becomes &lt;ggm.server&gt;/host/path. Unset, the url stays.
     */
    public static String toServer(final String url) {
        final String server = System.getProperty("ggm.server");
        if (server == null || url == null || !url.matches("(?i)https?://.*")) {
            return url;
        }
        return server + "/" + url.substring(url.indexOf("://") + 3);
    }

    /**
     * A null uri throws NullPointerException; otherwise the result is the same as stripScheme on
     * the uri's string form.
     */
    public static String stripSchemeFromUri(final android.net.Uri uri) {
        return stripScheme(uri.toString());
    }

    public static String stripScheme(final String s) {
        if (s == null) {
            return null;
        }

        final String HTTPS = "https://";
        final String HTTP = "http://";

        if (s.startsWith(HTTPS)) {
            return s.replaceFirst(HTTPS, "");
        } else if (s.startsWith(HTTP)) {
            return s.replaceFirst(HTTP, "");
        }
        return s;
    }

}
