/*
 * Static getters and setters over the private preferences file PREFS_NAME, which the push notifier
 * also opens. Getters return a default when their key is absent, and setters commit synchronously
 * and return whether the write succeeded. Stations are stored per SiType as an ordered list and a
 * hidden set, each under a prefix plus the type's numeric value. migrateStationPrefs builds these
 * from two older keys, and getVisibleStations joins the lists after removing the hidden ones.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.search.util.SearchUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.collection.StationIDSet;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class EpgPreferences {

    /**
     * 地域IDを取得する
     * @param context
     * @return 地域ID
     * @see EpgPreferences#getAreaCode(android.content.Context)
     */
    public static int getAreaId(final Context context) {
        // Converts the stored area number through SearchUtil; an unset number reaches SearchUtil
        // as -1.
        return SearchUtil.getAreaCode(context, EpgPreferences.getAreaCode(context));
    }

    /**
     * @param context
     * @return 地域番号
     * @see EpgPreferences#getAreaId(android.content.Context)
     */
    public static int getAreaCode(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A value of -1 means no area has been saved.
        return prefs.getInt(KEY_AREA_CODE, -1);
    }

    /**
     * 地域番号を保存
     * @param context
     * @param area_code
     * @return 保存の成否
     */
    public static boolean setAreaCode(final Context context, final int area_code) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_AREA_CODE, area_code);
        // commit writes synchronously, so when true is returned the value has already been
        // written.
        return editor.commit();
    }

    public static SiType getCsCategory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An absent key falls back to the CS value, and SiType.get turns the stored int back into
        // a type.
        int csCategoryId = prefs.getInt(KEY_CS_CATEGORY, SiType.CS.getValue());
        return SiType.get(csCategoryId);
    }

    public static StationIDList getCustomLatteIds(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An unsaved key passes null to StationIDList.parse.
        return StationIDList.parse(sharedPreferences.getString(KEY_CUSTOM_LATTE_IDS, null));
    }

    public static boolean setCustomLatteIds(Context context, StationIDList ids) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // A null list stores null, which SharedPreferences treats as removing the key.
        final String str = ids != null ? ids.toCommaSeparatedString() : null;

        editor.putString(KEY_CUSTOM_LATTE_IDS, str);
        return editor.commit();
    }

    /**
     * Latte のカテゴリ設定を取得する
     * @param context
     * @return
     */
    public static EpgGenreCore getLatteGenre(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Absent keys give DTTB with a sub-category of -1.
        SiType siType = SiType.get(prefs.getInt("uiej.android.epg.latte.category_id", SiType.DTTB.getValue()));
        int subCategoryId = prefs.getInt("uiej.android.epg.latte.sub_category_id", -1);
        return new EpgGenreCore(siType, subCategoryId);
    }

    /**
     * Latte のカテゴリ設定をクリアする
     * @param context
     * @return 成否
     */
    public static boolean clearLatteGenre(Context context) {
        // Removing both keys makes getLatteGenre return its defaults again.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove("uiej.android.epg.latte.category_id")
                .remove("uiej.android.epg.latte.sub_category_id")
                .commit();
    }

    public static StationIDList getStations(final Context context, final SiType type) {
        // The key is the prefix followed by the type's numeric value; getHiddenStations and
        // setStations build theirs the same way.
        final StringBuilder keyBuilder = new StringBuilder(KEY_STATION_IDS)
                .append(type.getValue());

        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return StationIDList.parse(sharedPreferences.getString(keyBuilder.toString(), null));
    }

    public static StationIDSet getHiddenStations(final Context context, final SiType type) {
        final StringBuilder keyBuilder = new StringBuilder(KEY_HIDDEN_STATION_IDS)
                .append(type.getValue());

        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Hidden stations come back as a set, so their order and any duplicates are not kept.
        return StationIDSet.parse(sharedPreferences.getString(keyBuilder.toString(), null));
    }

    public static boolean setStations(final Context context, final SiType type, final StationIDList ids) {
        final StringBuilder keyBuilder = new StringBuilder(KEY_STATION_IDS)
                .append(type.getValue());

        final SharedPreferences prefs =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // ids must not be null here, unlike in setCustomLatteIds.
        editor.putString(keyBuilder.toString(), ids.toCommaSeparatedString());
        return editor.commit();
    }

    /**
     * Splits the legacy all-stations list and the my-stations list into per-type lists and hidden
     * sets. If either legacy value parses to null, it returns false and writes nothing. A
     * successful run removes both legacy keys, so later calls read null for them.
     */
    public static boolean migrateStationPrefs(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final StationIDList myStations =
                StationIDList.parse(prefs.getString(KEY_MY_STATION_IDS, null));
        if (myStations == null) {
            return false;
        }

        final StationIDList stations = StationIDList.parse(prefs.getString(KEY_LEGACY_STATION_IDS, null));
        if (stations == null) {
            return false;
        }

        final HashMap<SiType, StationIDList> stationsByType = new HashMap<SiType, StationIDList>();
        final HashMap<SiType, StationIDSet> hiddenStationsByType = new HashMap<SiType, StationIDSet>();
        // Each basic type gets an empty list and set first, so every type is written below even
        // with no stations. The lookups in the loop need each station's type to be in this set.
        final HashSet<SiType> targetTypes = SiType.getBasicSet();
        for (SiType type : targetTypes) {
            stationsByType.put(type, new StationIDList());
            hiddenStationsByType.put(type, new StationIDSet());
        }

        // Legacy order is kept per type, and stations not in my-stations are hidden. For example,
        // legacy [A, B] with mine [A] gives list [A, B] and hidden {B}.
        for (String id : stations) {
            final SiType type = CalraLinPreferences.getSiTypeFromStationId(id);
            stationsByType.get(type).add(id);
            if (!myStations.contains(id)) {
                hiddenStationsByType.get(type).add(id);
            }
        }

        final SharedPreferences.Editor editor = prefs.edit();
        for (SiType type : targetTypes) {
            editor.putString(new StringBuilder(KEY_STATION_IDS).append(type.getValue()).toString(),
                    stationsByType.get(type).toCommaSeparatedString());
            editor.putString(KEY_HIDDEN_STATION_IDS + type.getValue(),
                    hiddenStationsByType.get(type).toCommaSeparatedString());
        }
        // The legacy keys are removed in the same editor, so the removal is committed together
        // with the new keys.
        editor.remove(KEY_LEGACY_STATION_IDS);
        editor.remove(KEY_MY_STATION_IDS);

        return editor.commit();
    }

    /**
     * Concatenates, in the order of types, each type's stored list minus its hidden set; a type
     * with no stored list adds nothing.
     */
    public static StationIDList getVisibleStations(final Context context, ArrayList<SiType> types) {
        final StationIDList outStations = new StationIDList();

        for (SiType type : types) {
            final ArrayList<String> stations = EpgPreferences.getStations(context, type);
            final HashSet<String> hiddenStations = EpgPreferences.getHiddenStations(context, type);

            final ArrayList<String> visibleStations = new StationIDList();
            if (stations != null) {
                for (String stationId : stations) {
                    if (hiddenStations.contains(stationId)) {
                        continue;
                    }
                    visibleStations.add(stationId);
                }
            }

            outStations.addAll(visibleStations);
        }

        return outStations;
    }

    /**
     * お気に入り番組の通知をする分単位の値を取得する
     * @param context
     * @return お気に入り番組の通知をする分単位の値
     */
    public static int getFavoriteReminderMinutes(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 15 minutes when unset.
        return prefs.getInt(KEY_FAVORITE_REMINDER_NOTIFICATION, 15);
    }

    /**
     * お気に入り番組の放送前の通知の通知フラグを取得する
     * BIT1 サウンド、BIT2 バイブレーション
     * @param context
     * @return お気に入り番組の放送前の通知の通知フラグ
     * @see EpgPreferences#setReminderNotification(Context, int)
     */
    public static int getReminderNotification(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 7. The push notifier allows this reminder for any non-zero value, reading
        // the 2 bit as sound and the 4 bit as vibration, so 7 turns on both.
        return prefs.getInt(KEY_REMINDER_NOTIFICATION, 7);
    }

    /**
     * お気に入り番組の放送前の通知の通知フラグを保存
     * @param context
     * @param v
     * @return 保存の成否
     * @see EpgPreferences#getReminderNotification(Context)
     */
    public static boolean setReminderNotification(final Context context, int v) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_REMINDER_NOTIFICATION, v);
        return editor.commit();
    }

    /**
     * お気に入り番組の放送後の通知の通知フラグを取得する
     * BIT1 サウンド、BIT2 バイブレーション
     * @param context
     * @return お気に入り番組の放送後の通知の通知フラグ
     * @see EpgPreferences#setFavoriteReminderSummary(Context, int)
     */
    public static int getFavoriteReminderSummary(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 0, so favorite-path pushes stay off until a non-zero value is saved.
        return prefs.getInt(KEY_FAVORITE_REMINDER_SUMMARY, 0);
    }

    /**
     * お気に入り番組の放送後の通知の通知フラグを保存する
     * @param context
     * @param v
     * @return 保存の成否
     * @see EpgPreferences#getFavoriteReminderSummary(Context)
     */
    public static boolean setFavoriteReminderSummary(final Context context, int v) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_FAVORITE_REMINDER_SUMMARY, v);
        return editor.commit();
    }

    /**
     * 今日の通知の配信時間を取得する
     * @param context
     * @return 今日の通知の配信時間
     */
    public static int getTodayDeliveryTime(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 7 when unset.
        return prefs.getInt(KEY_TODAY_DELIVERY_TIME, 7);
    }

    /**
     * 今日のおすすめの通知をするかどうかを取得する
     * @param context
     * @return 今日のおすすめの通知をするかどうか
     */
    public static int getTodayNotification(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 7. The push notifier checks only that it is non-zero and takes no sound or
        // vibration from it.
        return prefs.getInt(KEY_TODAY_NOTIFICATION, 7);
    }

    /**
     * 今日のおすすめの通知をするかどうかを保存する
     * @param context
     * @param v
     * @return 保存の成否
     */
    public static boolean setTodayNotification(final Context context, int v) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_TODAY_NOTIFICATION, v);
        return editor.commit();
    }

    /**
     * お知らせの通知をするかどうかを取得する
     * BIT1 サウンド、BIT2 バイブレーション
     * @param context
     * @return お知らせの通知をするかどうか
     */
    public static int getInfoNotification(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 7. The push notifier reads it to allow ordinals 1 and 3, and for the INFO
        // type's sound and vibration bits.
        return prefs.getInt(KEY_INFO_NOTIFICATION, 7);
    }

    /**
     * お知らせの通知をするかどうかを保存する
     * @param context
     * @param v
     * @return 保存の成否
     */
    public static boolean setInfoNotification(final Context context, int v) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_INFO_NOTIFICATION, v);
        return editor.commit();
    }

    public static boolean isImageVisible(final Context context) {
        final SharedPreferences sp =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Both visibility flags default to true.
        return sp.getBoolean(KEY_IMAGE_VISIBITLITY, true);
    }

    public static boolean isDetailVisible(final Context context) {
        final SharedPreferences sp =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_DETAIL_VISIBILITY, true);
    }

    /**
     * Same file name as DeniedIdPrefs.PREFS_NAME, which UserPrefs also reads, so all these values
     * share one file.
     */
    public static final String PREFS_NAME = "EPG_APP_UIEJ";

    public static final String KEY_AREA_CODE = "uiej.android.epg.area.code";

    /**
     * These prefixes are joined to SiType.getValue() to form the per-type keys for station lists
     * and hidden sets.
     */
    public static final String KEY_STATION_IDS = "station:";
    public static final String KEY_HIDDEN_STATION_IDS = "hidden:";

    // 以下は移行用
    private static final String KEY_LEGACY_STATION_IDS = "uiej.android.epg.station.ids";
    /**
     * Only migrateStationPrefs reads these two keys, and it removes both.
     */
    private static final String KEY_MY_STATION_IDS = "uiej.android.epg.my.station.ids";

    private static final String KEY_TODAY_NOTIFICATION =
            "uiej.android.epg.gcm.notification.today";
    private static final String KEY_TODAY_DELIVERY_TIME =
            "uiej.android.epg.gcm.notification.today.delivery.time";
    private static final String KEY_FAVORITE_REMINDER_SUMMARY =
            "uiej.android.epg.gcm.notification.favorite.reminder.summary";
    private static final String KEY_FAVORITE_REMINDER_NOTIFICATION =
            "uiej.android.epg.gcm.notification.favorite.reminder";
    private static final String KEY_REMINDER_NOTIFICATION =
            "uiej.android.epg.gcm.notification.reminder";
    private static final String KEY_INFO_NOTIFICATION =
            "uiej.android.epg.gcm.notification.info";

    private static final String KEY_CUSTOM_LATTE_IDS =
            "uiej.android.epg.custom.latte.ids";

    private static final String KEY_IMAGE_VISIBITLITY =
            "uiej.android.epg.image.visibility";
    private static final String KEY_DETAIL_VISIBILITY =
            "uiej.android.epg.detail.visibility";

    /**
     * Unlike the other keys this one has no dotted prefix; it stores a SiType's numeric value.
     */
    private static final String KEY_CS_CATEGORY = "selected_cs_category_id";
}
