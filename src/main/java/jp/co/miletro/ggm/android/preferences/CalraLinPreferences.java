/*
 * Keeps the install's user, device and aid ids in one private SharedPreferences file. It generates
 * any id that is missing and caches all three in static fields, which the getters fill lazily. The
 * same file holds the saved custom other-menu JSON and two activity markers. The other static
 * helpers keep no state. They parse and format yyyyMMddHHmmss times, station ids and service keys,
 * pull ids and query values out of links, map EPG genres to query values, route special WebView
 * links, and build push intents and error dialogs.
 */
package jp.co.miletro.ggm.android.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dalvavan.gguide.android.application.GGMApplication;
import com.ipg.gguide.dcm_app.android.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.integration.AdIntegrationUtils;
import app.schedule.EmojiSymbols;
import app.util.CancelOnCancelListener;
import app.util.CancelOnClickListener;
import app.util.DateFormatter;
import jp.co.miletro.ggm.android.activity.RoutingActivity;
import jp.co.miletro.ggm.android.agent.OfflineFileAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.event.EbisEventGenre;
import jp.co.miletro.ggm.android.model.event.EbisEventGenres;
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteEvent;

/**
 * The app's identifiers (user, device, aid; made once on first run and kept in EPG_APP_UIEJ), the saved
 * custom "other" menu, and the small shared helpers the screens, agents and logs call.
 */
public final class CalraLinPreferences {

    private static final String PREFS_NAME = "EPG_APP_UIEJ";
    private static final String KEY_USER_ID = "uiej.android.epg.user_id";
    private static final String KEY_DEVICE_ID = "uiej.android.epg.device_id";
    private static final String KEY_AID = "uiej.android.epg.aid";
    private static final String KEY_CUSTOM_OTHER_MENU = "uiej.android.epg.custom_other_menu";

    /** Combined link pattern, built and cached by LinkUtil. */
    public static String linkPattern;
    /** Web URL pattern, built and cached by LinkUtil. */
    public static String webUrlPattern;

    /**
     * Static caches of the saved ids; they stay null until initialize runs.
     */
    private static String userId;
    private static String deviceId;
    private static String aid;

    private CalraLinPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Creates the ids on first run and keeps them; later runs read the saved ones. */
    public static synchronized void initialize() {
        SharedPreferences prefs = prefs(GGMApplication.instance);
        userId = prefs.getString(KEY_USER_ID, null);
        deviceId = prefs.getString(KEY_DEVICE_ID, null);
        aid = prefs.getString(KEY_AID, null);
        if (userId == null || deviceId == null || aid == null) {
            userId = userId != null ? userId : UUID.randomUUID().toString();
            deviceId = deviceId != null ? deviceId : UUID.randomUUID().toString();
            aid = aid != null ? aid : UUID.randomUUID().toString();
            // commit writes synchronously, so the ids are saved before the lock is released. A
            // caller waiting on initialize then reads them back and generates nothing.
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_DEVICE_ID, deviceId).putString(KEY_AID, aid).commit();
        }
    }

    /**
     * Checks only userId, which initialize always sets. While GGMApplication.instance is null it
     * does nothing, and the getters return null.
     */
    private static void ensureInitialized() {
        if (userId == null && GGMApplication.instance != null) {
            initialize();
        }
    }

    /** The user id the server knows this install by (X-Ggm-UserId, favourites, push token, logs). */
    public static String getUserId() {
        ensureInitialized();
        return userId;
    }

    public static String getDeviceId() {
        ensureInitialized();
        return deviceId;
    }

    public static String getAid() {
        ensureInitialized();
        return aid;
    }

    public static void t4(Context context, long lastActiveTimeMs) {
        // commit writes on the calling thread before this method returns.
        prefs(context).edit().putLong("LAST_ACTIVE_TIME_MS", lastActiveTimeMs).commit();
    }

    public static void u4(Context context, int lastForegroundId) {
        prefs(context).edit().putInt("LAST_FOREGROUND_ID", lastForegroundId).commit();
    }

    public static void t3(Context context) {
        // Removes the marker u4 stores, so a later read gets its caller's default.
        prefs(context).edit().remove("LAST_FOREGROUND_ID").commit();
    }

    /** The saved custom "other" menu list, or null when none was saved. */
    public static CustomOtherMenuList getCustomOtherMenuList(Context context) {
        // With nothing saved, null is what reaches CustomOtherMenuList.parse.
        return CustomOtherMenuList.parse(prefs(context).getString(KEY_CUSTOM_OTHER_MENU, null));
    }

    public static void saveCustomOtherMenuList(Context context, CustomOtherMenuList list) {
        // A null list stores null, which SharedPreferences treats as removing the key.
        prefs(context).edit().putString(KEY_CUSTOM_OTHER_MENU, list == null ? null : list.toJsonString()).commit();
    }

    public static String getAdManagerUnitId(Context context) {
        return "/6499/example/banner";
    }

    public static String getAdMobUnitId(Context context) {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    /** Base of the unpacked area-broadcast pages, e.g. file:///data/.../files/areabroadcast. */
    public static String getLocalContentBaseUrl() {
        return "file://" + OfflineFileAgent.getInstance().getHtmlDirPath();
    }

    /** Calendar.MONTH (0-based) as shown before the day, e.g. 2 gives "3月". */
    public static String getMonthText(int month) {
        return (month + 1) + "月";
    }

    /**
     * Needs a live Activity rather than the application context, because the dialog attaches to
     * that activity's window.
     */
    public static void showMessageDialog(Activity activity, int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.GgmDialogTheme);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.dialog_ok, new CancelOnClickListener());
        builder.setOnCancelListener(new CancelOnCancelListener());
        builder.show();
    }

    /** Notification setting flags: bit 0 is "receive". */
    public static boolean isEnabled(int flags) {
        // Only bit 0 is tested: 3 gives true, 2 gives false.
        return (flags & 1) != 0;
    }

    /**
     * Day bucket of a "yyyyMMddHHmmss" start time counted from today, with the day running from 05:00 to
     * 04:59: 0 today, 1 tomorrow, ...; -1 when it cannot be parsed.
     */
    public static int checkStartDay(String start) {
        // The count starts from the current moment. A null start makes SimpleDateFormat.parse
        // throw NullPointerException and a malformed one throws ParseException; both are caught
        // here. A null from DateFormatter.daysBetween also gives -1.
        try {
            Integer days = DateFormatter.daysBetween(new Date(), parseDateTime(start));
            return days == null ? -1 : days;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static Intent getDefaultIntent(int pushId) {
        // The action tells RoutingActivity that this is a plain push launch; the favourite variant
        // below uses its own action and adds the URI as data.
        return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_LAUNCH").putExtra("PUSH_ID", pushId);
    }

    public static Intent getFavoriteIntent(int pushId, Uri uri) {
        return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_FAVORITE").putExtra("PUSH_ID", pushId).setData(uri);
    }

    /** The link targets found in a page's HTML (none for no page). */
    public static ArrayList<String> getVisitedUrls(String pageSource) {
        // Never returns null. The href values are taken as written, not resolved, in document
        // order.
        ArrayList<String> urls = new ArrayList<>();
        if (pageSource != null) {
            for (Element a : Jsoup.parse(pageSource).select("a[href]")) {
                urls.add(a.attr("href"));
            }
        }
        return urls;
    }

    /** Prefix of the ids made by AdIntegrationUtils.generateUuidWithPrefix: the user id and a dash. */
    public static String getSessionPrefix() {
        // For example, user id "abc" gives "abc-".
        return getUserId() + "-";
    }

    /**
     * Opens a link the WebView cannot load itself (app deep links "…://ggm/…", tel:, mailto:, market:,
     * intent: ...) and returns true; web and local pages return false and load as usual.
     */
    public static boolean handleSpecialUrl(Activity activity, Uri uri, String currentUrl, String previousUrl,
                                           boolean pageLoading, boolean canGoBack) {
        String scheme = uri.getScheme();
        // A link without a scheme, or one with a scheme the WebView loads itself, returns false
        // here.
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("data")) {
            return false;
        }
        if ("ggm".equals(uri.getHost())) {
            // Links whose host is "ggm" go to AdIntegrationUtils, and its result is returned as
            // is.
            return AdIntegrationUtils.openDeepLink(uri.toString(), activity, null, null);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            // no app handles it: nothing is opened
        }
        // true even when no app could open the link, so the WebView does not try to load it either
        // way.
        return true;
    }

    /** The ggm_group_id of an EPG genre: area code for DTTB/radiko, CS genre id for CS/CSP, null (BS API) else. */
    public static Integer getEpgAreaCode(EpgGenreCore genre, SiType siType) {
        // genre is read only for CS and CSP, so it may be null for the other types. Any other type
        // gives null, which the Integer area queries in GgmRequest then leave out.
        if (siType == SiType.DTTB || siType == SiType.RADIKO) {
            return UserSettingAgent.getInstance().getAreaCode();
        }
        if (siType == SiType.CS || siType == SiType.CSP) {
            return genre.getCsGenreId();
        }
        return null;
    }

    /** Query flags of an event-detail request: pictures and VOD information. */
    public static LinkedHashMap<String, Boolean> getEventDetailAdditionals(SiType siType, String area, String ebisId) {
        // Always the same two flags, in insertion order, for every event.
        LinkedHashMap<String, Boolean> additionals = new LinkedHashMap<>();
        additionals.put("get_picture_data", true);
        additionals.put("get_vod_info", true);
        return additionals;
    }

    /** Parses "yyyyMMddHHmmss" (Japan time). */
    public static Date parseDateTime(String text) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // default lenient parsing rolls an out-of-range field over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.parse(text);
    }

    /** The calendar's time to the second, read back as a Date. */
    public static Date calendarToDate(Calendar calendar) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(calendar.getTimeZone());
        // Formatting to whole seconds and parsing back in the same zone drops the milliseconds: a
        // time at 12.750 s comes back at 12.000 s.
        return format.parse(format.format(calendar.getTime()));
    }

    /** The SiType of a station id "siType:serviceId", e.g. "3:1024" gives DTTB. */
    public static SiType getSiTypeFromStationId(String stationId) {
        // With no colon, the whole id is parsed. "abc:1" throws NumberFormatException and gives
        // UNKNOWN. A null id is not caught.
        int colon = stationId.indexOf(':');
        try {
            return SiType.get(Integer.parseInt(colon < 0 ? stationId : stationId.substring(0, colon)));
        } catch (NumberFormatException e) {
            return SiType.UNKNOWN;
        }
    }

    /**
     * The service id a station is keyed by beside its SiType (station data "siType:" + this, the
     * broadcaster API's service_id, the remote-recording serviceId): the id as the event gives it.
     */
    public static String buildStationId(String serviceId, SiType siType) {
        // Returns serviceId unchanged for every SiType.
        return serviceId;
    }

    /** The channel number shown for a CS service: the service id, three digits at least. */
    public static String formatServiceKey(String serviceId, SiType siType) {
        try {
            // "5" gives "005", "1024" stays "1024" and "-1" gives "-01". A null or non-numeric id
            // makes parseInt throw and is returned as it came.
            return String.format("%03d", Integer.parseInt(serviceId));
        } catch (NumberFormatException e) {
            return serviceId;
        }
    }

    /**
     * The favourite events of the loaded lists (series, single, talent) for the EPG's reminder marks,
     * under the genre's SiType.
     */
    public static HashMap<SiType, ArrayList<FavoriteEvent>> createFavoriteEventMap(
            ArrayList<ArrayList<DisplayingBangumiItem>> lists, SiType siType) {
        // Null inner lists are skipped. Every event goes under the one siType passed in, whatever
        // each item's own type is. The map always has exactly that one key, even when the list is
        // empty.
        ArrayList<FavoriteEvent> events = new ArrayList<>();
        for (ArrayList<DisplayingBangumiItem> list : lists) {
            if (list == null) {
                continue;
            }
            for (DisplayingBangumiItem item : list) {
                FavoriteEvent event = new FavoriteEvent();
                // A null service id stays null rather than becoming the text "null".
                event.setSid(item.getServiceId() == null ? null : String.valueOf(item.getServiceId()));
                event.setEid(String.valueOf(item.getEventId()));
                event.setSiType(item.getSiType());
                event.setContentId(item.getId());
                event.setEbisId(item.getEbisId());
                events.add(event);
            }
        }
        HashMap<SiType, ArrayList<FavoriteEvent>> map = new HashMap<>();
        map.put(siType, events);
        return map;
    }

    /** The first-level genre names, for the log when no genre code is present. */
    public static ArrayList<String> getGenreNames(EbisEventGenres genres) {
        ArrayList<String> names = new ArrayList<>();
        // Genres without a first-level name are skipped; duplicates are kept in order.
        for (EbisEventGenre genre : genres) {
            if (genre.getG1() != null) {
                names.add(genre.getG1());
            }
        }
        return names;
    }

    /** The first-level genre ids, for the log when no genre code is present. */
    public static ArrayList<String> getGenreIdList(EbisEventGenres genres) {
        ArrayList<String> ids = new ArrayList<>();
        for (EbisEventGenre genre : genres) {
            if (genre.getG1Id() != null) {
                ids.add(genre.getG1Id());
            }
        }
        return ids;
    }

    /** The "rank" query value of a link, or null. */
    public static String extractRank(String url) {
        // "news/12?x=1&rank=3#top" gives "3". The value is not URL-decoded, and "rank=" with
        // nothing after it gives "".
        return findRegexGroup("[?&]rank=([^&#]*)", url);
    }

    /** The last path segment of a link (its id), without query or fragment. */
    public static String extractLinkId(String url) {
        // "news/12/?x=1" gives "news/12/" here. The trailing slash is then cut, giving "12". Only
        // one trailing slash is removed, and a path without a slash is returned whole.
        String path = getLogUrl(url);
        if (path == null) {
            return null;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A link as logged: without query or fragment. */
    public static String getLogUrl(String url) {
        if (url == null) {
            return null;
        }
        // The cut is made at whichever of '?' and '#' comes first: "p?q#h" and "p#h?q" both give
        // "p".
        int end = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    /** The "publisher" query value of a news link, or null. */
    public static String getPublisher(String url) {
        return findRegexGroup("[?&]publisher=([^&#]*)", url);
    }

    /** Group 1 of the first match of regex in text, or null. */
    public static String findRegexGroup(String regex, String text) {
        if (text == null) {
            return null;
        }
        // The pattern is compiled on each call and needs a capture group; without one, group(1)
        // throws.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String getMailAddressPattern() {
        // The pattern has no anchors, so it finds an address inside longer text with find, but
        // matches a whole string only with matches.
        return "[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*";
    }

    /** Programme text as shown: the broadcast symbols (🈑, 🈞 ...) written as [字], [再] ...; null stays null. */
    public static String toDisplayText(String text) {
        if (text == null) {
            return null;
        }
        // Each symbol is replaced everywhere, one symbol after another in the map's iteration
        // order; text without any symbol comes back unchanged.
        for (Map.Entry<String, String> symbol : EmojiSymbols.instance.symbolMap.entrySet()) {
            text = text.replace(symbol.getKey(), symbol.getValue());
        }
        return text;
    }

    /** toDisplayText when replaceSymbols, else the text as it is. */
    public static String formatText(String text, boolean replaceSymbols) {
        return replaceSymbols ? toDisplayText(text) : text;
    }

    public static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // "&" is escaped first so that the entities added afterwards are not escaped again:
        // "<a&b>" gives "&lt;a&amp;b&gt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public static String formatLogValue(String value) {
        return value;
    }

    public static String getSeparator(String separator) {
        return separator;
    }

    public static int compareValues(int a, int b) {
        // Integer.compare rather than a - b, which overflows for a = Integer.MIN_VALUE, b = 1 and
        // would give a positive result.
        return Integer.compare(a, b);
    }

    public static <T> T requireValue(T value) {
        // Throws a NullPointerException with no message on null. Otherwise it returns the same
        // value, so it can be used inline.
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
