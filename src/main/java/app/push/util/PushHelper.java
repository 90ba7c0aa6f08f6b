/*
 * Static helpers for push notifications and the app state around them. Most methods read or write
 * flags in one private SharedPreferences file. The class also keeps a per-day set of denied IDs,
 * maps Volley and Retrofit failures to error enums, and creates Android notification channels from
 * stored preferences, optionally syncing those settings to the server. It also builds
 * behaviour-log entries and API request builders. No state lives in the class itself. The shared
 * state is the preferences file and GGMApplication.instance, which must be set before any method
 * that uses it runs.
 */
package app.push.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import com.android.volley.NetworkResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.platform.PushContent;
import jp.co.miletro.ggm.android.log.entity.content.talent.TalentEventContent;
import jp.co.miletro.ggm.android.log.entity.content.talent.TalentShareContent;
import jp.co.miletro.ggm.android.model.BroadcasterList;
import jp.co.miletro.ggm.android.model.ReminderEventList;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.model.event.EventCore;

import app.preferences.DeniedIdPrefs;
import app.preferences.EpgPreferences;
import app.network.ApiRequest;
import app.calralin.BehaviorLogger;
import ads.integration.AdIntegrationUtils;

import retrofit2.Response;

/**
 * Every member is static and there are no fields, so callers never create an instance.
 */
public class PushHelper {

    /**
     * commit() writes synchronously on the calling thread and returns whether it succeeded. Every
     * setter here except markUserRegistered ignores that result.
     */
    public static void setAdidOptOut(Context context, boolean flag) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("adid_optout", flag).commit();
    }
    /**
     * The denied set is keyed by the decimal string of the ID, so 42 is stored as "42".
     * isPjIdAllowed looks IDs up in the same form. If the day has changed, the stored set is
     * cleared first, so only this call's change survives into the new day.
     */
    public static void setPjDeniedId(int id, boolean type) {
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        // 取得したセットは直接変更せずコピーを使う
        Set<String> denyIds = new HashSet<String>(pref.getStringSet("PJ_DENIED_ID_SET", new HashSet<String>()));

        // Starting from an empty set keeps entries copied before the clear from being written back
        // by the commit below.
        if (isNewDisplayDay()) {
            DeniedIdPrefs.clearDeniedIds(GGMApplication.instance);
            denyIds = new HashSet<String>();
        }
        // type == true : 許可 false : 拒否
        // type が trueの場合、設定画面でONに変更したことなので拒否IDセットからIDを削除する
        if (type) {
            denyIds.remove(String.valueOf(id));

        } else {
            // type が falseの場合、設定画面でOFFに変更したことなので拒否IDセットに該当IDを追加する
            denyIds.add(String.valueOf(id));
        }
        // The freshly built HashSet replaces the stored set as a whole, and commit blocks until it
        // is written.
        pref.edit().putStringSet("PJ_DENIED_ID_SET", denyIds).commit();
    }
    /**
     * Returns null when no value has been stored or after clearAdidLastTaken removed it.
     */
    public static String getAdidLastTaken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return sp.getString("adid_last_taken", null);
    }

    public static void setAdidLastTaken(Context context, String date) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putString("adid_last_taken", date)
                .commit();
    }

    public static void clearAdidLastTaken(Context context) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .remove("adid_last_taken")
                .commit();
    }

    /**
     * The argument is stored unchanged under the next-send-time key, with no conversion or
     * addition applied here.
     */
    public static void setAdidNextSendTime(Context context, long addMinute) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putLong("adid_next_send_time", addMinute)
                .commit();
    }

    public static void clearAdidNextSendTime(Context context) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .remove("adid_next_send_time")
                .commit();
    }

    public static void setRegistrationId(Context context, String value) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
            .putString("uiej.android.epg.registration_id", value).commit();
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
            .putBoolean("uiej.android.epg.push_enabled", enabled).commit();
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
            .getString("uiej.android.epg.user_name", null);
    }

    public static void setAskReviewCount(Context context, int count) {
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
            .putInt("ask_review_count", count)
            .commit();
    }

    /**
     * Removes the old registration key and sets the new one in a single editor, so both changes
     * are committed together. The returned boolean is commit's success flag.
     */
    public static boolean markUserRegistered(Context context) {
        return context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .remove("uiej.android.epg.user.register.flag")
                .putBoolean("uiej.android.ipg.ggm.user.register.flag", true)
                .commit();
    }

    /**
     * The LinkedHashMap keeps the keys in insertion order: category, action, channels.
     */
    public static CalraLin channelSettingLog(String channels) {
        Map<String, String> content = new LinkedHashMap<>();
        content.put("category", "event");
        content.put("action", "channel_setting");
        content.put("channels", channels);
        return new CalraLin("channel_settings", content);
    }

    /**
     * The checks run in order and the first match wins. A TimeoutError, NetworkError or ParseError
     * maps to NETWORK before any status code is read. A JsonProcessingException maps to
     * JSON_PARSE.
     */
    public static DEPRECATED_GgmError toGgmError(Exception e) {
        if (e instanceof JsonProcessingException) {
            return DEPRECATED_GgmError.JSON_PARSE;
        }
        if (e instanceof TimeoutError) {
            return DEPRECATED_GgmError.NETWORK;
        }
        if (e instanceof NetworkError) {
            return DEPRECATED_GgmError.NETWORK;
        }
        if (e instanceof ParseError) {
            return DEPRECATED_GgmError.NETWORK;
        }

        // Status codes are checked before the ServerError type. So a ServerError carrying 403
        // returns FORBIDDEN_403, while one carrying 502 returns SERVER_500. A plain VolleyError
        // with status 500 matches neither and falls through to UNKNOWN.
        if (e instanceof VolleyError) {
            NetworkResponse networkResponse = ((VolleyError) e).networkResponse;
            if (networkResponse != null) {
                if (networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    return DEPRECATED_GgmError.FORBIDDEN_403;
                }
                if (networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    return DEPRECATED_GgmError.NOT_FOUND_404;
                }
                if (networkResponse.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                    return DEPRECATED_GgmError.CONFLICT_409;
                }
                if (e instanceof ServerError) {
                    return DEPRECATED_GgmError.SERVER_500;
                }
            }
        }
        // Also reached when a VolleyError has a null networkResponse, and for any exception that
        // is not a VolleyError or JsonProcessingException.
        return DEPRECATED_GgmError.UNKNOWN;
    }

    /**
     * Any IOException subclass, such as SocketTimeoutException, counts as a network failure. Every
     * other Throwable maps to UNEXPECTED.
     */
    public static GgmError2 toGgmError2(Throwable t) {
        if (t instanceof IOException) {
            return GgmError2.NETWORK;
        }
        return GgmError2.UNEXPECTED;
    }

    /**
     * The status is read from a Retrofit Response. 401 is tested first so it is not swallowed by
     * the 4xx range. For example, 404 gives CLIENT, 503 gives SERVER, and a 2xx or 3xx code gives
     * UNEXPECTED.
     */
    public static GgmError2 toGgmErrorFromResponse(Response<?> errorResponse) {
        int httpStatus = errorResponse.code();
        if (httpStatus == 401) {
            return GgmError2.UNAUTHENTICATED;
        }
        if (400 <= httpStatus && httpStatus < 500) {
            return GgmError2.CLIENT;
        }
        if (500 <= httpStatus && httpStatus < 600) {
            return GgmError2.SERVER;
        }
        return GgmError2.UNEXPECTED;
    }

    public static CalraLin dailyFavoritePushLog(String flag) {
        Map<String, String> content = new LinkedHashMap<>();
        content.put("category", "event");
        content.put("action", "daily_favorite_push_setting");
        content.put("flag", flag);
        return new CalraLin("notification_settings", content);
    }

    /**
     * On a new display day the denied set is cleared and every ID is allowed, whatever was denied
     * before.
     */
    public static boolean isPjIdAllowed(int id) {
        if (isNewDisplayDay()) {
            DeniedIdPrefs.clearDeniedIds(GGMApplication.instance);
            return true;
        }
        // A missing set defaults to empty, so an ID is allowed until setPjDeniedId(id, false) adds
        // it.
        return !GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
                .getStringSet("PJ_DENIED_ID_SET", new HashSet<String>()).contains(String.valueOf(id));
    }

    /**
     * Compares the calendar day of now with the day of the stored PJ_LAST_DISPLAYED_TIME, both
     * formatted as yyyyMMdd in the device's default time zone. For example, 23:59 and 00:01 on the
     * next day count as different days.
     */
    public static boolean isNewDisplayDay() {
        long prevDisplayed = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getLong("PJ_LAST_DISPLAYED_TIME", 0);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date(nowTime));
        // When no time is stored, the default 0 formats as the epoch day. On any realistic current
        // date this differs from today, so the method returns true.
        String lastDay = sdf.format(new Date(prevDisplayed));
        return !today.equals(lastDay);
    }

    public static void clearPjSessionDisplayedId() {
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        pref.edit().remove("PJ_SESSION_DISPLAYED_ID").commit();
    }

    /**
     * Reports whether the app may post to the given channel. Below API 26 it returns true for any
     * argument, including an empty one.
     */
    public static boolean isChannelEnabled(Context context, String channel) throws NotificationChannelNotFoundException {
        if (Build.VERSION.SDK_INT < 26) {
            // android 8.0 未満はチャンネル設定はない
            return true;
        }

        // On API 26 and above, a null or empty channel ID is treated as disabled rather than
        // looked up.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = mgr.getNotificationChannel(channel);
        // An ID that has not been created with the NotificationManager raises this checked
        // exception instead of returning false, so callers must handle it.
        if (notificationChannel == null) {
            throw new NotificationChannelNotFoundException(channel);
        }
        // IMPORTANCE_NONE is what the user's block switch sets. Any other importance counts as
        // enabled.
        return notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Checks the app-wide notification switch through NotificationManagerCompat, independent of
     * any single channel.
     */
    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * Creates or updates four channels: reminder, favourite summary, today and notice. Each
     * channel's importance is taken from its stored preference, then the settings are optionally
     * pushed to the server. Nothing is done until the user is registered.
     */
    public static void createNotificationChannels(Context context, boolean syncServer) {

        if (!UserSettingAgent.getInstance().isUserRegistered()) {
            // ユーザー登録前の場合はチャンネルを追加しない
            return;
        }

        //  お気に入り・リマインダー
        int mReceiveReminder = EpgPreferences.getReminderNotification(context);
        // A preference value of 0 means off. Any non-zero value turns the channel on.
        boolean isFavoriteEnabled = mReceiveReminder != 0;
        // Only the low two bits decide vibration, which is on when they equal 2 or 3. For example,
        // 1 gives enabled with no vibration, 3 gives enabled with vibration, and 5 (binary 101)
        // gives enabled with no vibration.
        boolean isVibration = (mReceiveReminder & 3) > 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = context.getString(R.string.notification_channel_reminder_id);
            String name = context.getString(R.string.settings_favorite_title);
            String description = context.getString(R.string.settings_favorite_description);
            // A disabled preference creates the channel with IMPORTANCE_NONE rather than skipping
            // it, so the channel ID still exists for isChannelEnabled to find.
            int importance = isFavoriteEnabled ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.enableVibration(isVibration);
            // Android reads the pattern as alternating wait and vibrate durations in milliseconds:
            // wait 500, vibrate 1000, wait 1000, vibrate 1000.
            channel.setVibrationPattern(new long[]{500, 1000, 1000, 1000});
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // お気に入り
        int mFavoriteReminderSummary = EpgPreferences.getFavoriteReminderSummary(context);
        boolean isTodayFavoriteEnabled = mFavoriteReminderSummary != 0;
        // The same two-bit rule as the reminder channel, applied to the favourite-summary
        // preference.
        boolean isTodayVibration = (mFavoriteReminderSummary & 3) > 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = context.getString(R.string.notification_channel_favorite_reminder_id);
            String name = context.getString(R.string.settings_favorite_today_title);
            String description = context.getString(R.string.settings_favorite_today_description);
            int importance = isTodayFavoriteEnabled ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.enableVibration(isTodayVibration);
            channel.setVibrationPattern(new long[]{500, 1000, 1000, 1000});
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Today
        boolean isTodayEnabled = EpgPreferences.getTodayNotification(context) != 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = context.getString(R.string.notification_channel_today_id);
            String name = context.getString(R.string.settings_today_title);
            String description = context.getString(R.string.settings_today_description);
            int importance = isTodayEnabled ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Unlike the first two channels, the today and notice channels always enable
            // vibration, whatever the stored value.
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{500, 1000, 1000, 1000});
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // News(新:PUSH通知のお知らせ)
        boolean isInfoEnabled = EpgPreferences.getInfoNotification(context) != 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = context.getString(R.string.notification_channel_notice_id);
            String name = context.getString(R.string.settings_notice_title);
            String description = context.getString(R.string.settings_notice_description);
            int importance = isInfoEnabled ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{500, 1000, 1000, 1000});
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Syncing is skipped below API 26 even when syncServer is true, so on those devices the
        // settings are never sent from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                syncServer) {
            // 設定値をサーバーに送信
            UserSetting userSetting = UserSettingBuilder.newBuilder()
                    .setReceiveReminder(EpgPreferences.getReminderNotification(context))
                    .setReminderNotificationTime(EpgPreferences.getFavoriteReminderMinutes(context))
                    .setReceiveTodayList(EpgPreferences.getTodayNotification(context))
                    .setReceiveInfo(EpgPreferences.getInfoNotification(context))
                    .build(context);

            // The preferences are read again for the request rather than reusing the locals above,
            // so reminder minutes are included too. The second argument is null.
            UserSettingAgent.getInstance().updateUserSetting(userSetting, null);
        }
    }

    public static CalraLin todayListPushLog(String flag) {
        Map<String, String> content = new LinkedHashMap<>();
        content.put("category", "event");
        content.put("action", "todaylist_push_setting");
        content.put("flag", flag);
        return new CalraLin("notification_settings", content);
    }

    /**
     * Builds the older log format with category Push. The nullable pushId and
     * isNotificationLaunched are passed through unchanged, and isNew is recorded as the displayed
     * flag.
     */
    public static DEPRACATED_CalraLin pushLog(String action, Integer pushId, boolean isNew, boolean areNotificationsEnabled, boolean isChannelEnabled, boolean isKeyguardLocked, Boolean isNotificationLaunched) {
        return new DEPRACATED_CalraLin(null, null).addLogCategory("Push").addAction(action).addContent(
                new PushContent().addPushId(pushId).setDisplayed(isNew).setNotificationEnabled(areNotificationsEnabled).setChannelEnabled(isChannelEnabled).setScreenLocked(isKeyguardLocked).setDialogDisplayed(isNotificationLaunched)
        );
    }
    /**
     * Targets version v2 of /ad_info and sets the builder's method field to 3 before returning it.
     */
    public static ApiRequest.ApiRequestBuilder<Void> adInfoRequest() {
        ApiRequest.ApiRequestBuilder<Void> builder = ApiRequest.newBuilderWithVersion(Void.class, "v2","/ad_info");
        builder.method = 3;
        return builder;
    }

    /**
     * programDate is always added, even when date is null. siType and ggmGroupId are added only
     * when non-null, so either can be omitted from the query.
     */
    public static ApiRequest.ApiRequestBuilder<ReminderEventList> reminderProgramsRequest(SiType siType, Integer ggmGroupId, String date) {
        ApiRequest.ApiRequestBuilder<ReminderEventList> builder = ApiRequest.newBuilder(ReminderEventList.class, "/reminderPrograms");
        builder.addQueryParam("programDate", date);
        if (siType != null) {
            builder.addQueryParam("siType", siType.getValue());
        }
        if (ggmGroupId != null) {
            builder.addQueryParam("ggmGroupId", ggmGroupId);
        }
        return builder;
    }

    public static ApiRequest.ApiRequestBuilder<BroadcasterList> broadcastersRequest(SiType siType) {
        ApiRequest.ApiRequestBuilder<BroadcasterList> builder = ApiRequest.newBuilderWithVersion(
                BroadcasterList.class,
                "v4",
                "/broadcasters");
        // siType must not be null, because getValue() is called on it directly.
        builder.addQueryParam("si_type", siType.getValue());
        return builder;
    }

    /**
     * Same endpoint and version as broadcastersRequest, with si_type fixed to DTTB and a group ID
     * added.
     */
    public static ApiRequest.ApiRequestBuilder<BroadcasterList> dttbBroadcastersRequest(Integer ggmGroupId) {
        ApiRequest.ApiRequestBuilder<BroadcasterList> builder = ApiRequest.newBuilderWithVersion(
                BroadcasterList.class,
                "v4",
                "/broadcasters");
        builder.addQueryParam("si_type", SiType.DTTB.getValue());
        builder.addQueryParam("ggm_group_id", ggmGroupId);
        return builder;
    }

    /**
     * Same as dttbBroadcastersRequest except that si_type is fixed to RADIKO.
     */
    public static ApiRequest.ApiRequestBuilder<BroadcasterList> radikoBroadcastersRequest(Integer ggmGroupId) {
        ApiRequest.ApiRequestBuilder<BroadcasterList> builder = ApiRequest.newBuilderWithVersion(
                BroadcasterList.class,
                "v4",
                "/broadcasters");
        builder.addQueryParam("si_type", SiType.RADIKO.getValue());
        builder.addQueryParam("ggm_group_id", ggmGroupId);
        return builder;
    }

    /**
     * Differs from linkedSvLog only in the map type. With a single category entry, both produce
     * the same contents.
     */
    public static CalraLin hashMapSvLog(String eventName) {
        Map<String, String> data = new HashMap<>();
        data.put("category", "sv");
        return new CalraLin(eventName, data);
    }

    public static CalraLin linkedSvLog(String eventName) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("category", "sv");
        return new CalraLin(eventName, data);
    }

    /**
     * タレント詳細の番組タップログを生成
     */
    public static CalraLin talentDetailLog(String talentId, String siType, String programDate, String serviceId, String eventId) {
        // Keys are inserted in the order the log expects and kept that way by LinkedHashMap:
        // category, action, talentId, siType, programDate, serviceId, eventId.
        Map<String, String> content = new LinkedHashMap<>();
        content.put("category", "event");
        content.put("action", "si_tap");
        content.put("talentId", talentId);
        content.put("siType", siType);
        content.put("programDate", programDate);
        content.put("serviceId", serviceId);
        content.put("eventId", eventId);
        return new CalraLin("talent_detail", content);
    }

    /**
     * Talentの番組タップログ送信
     * @param activity Activity
     * @param talentId Talent ID
     * @param eventEntry EventCore
     * @param listPosition List Position
     */
    public static void logTapProgram(
            Activity activity,
            String talentId,
            EventCore eventEntry,
            int listPosition) {
        // A null talentId logs nothing. eventEntry is not checked here and is passed straight into
        // TalentEventContent.
        if (talentId == null) {
            return;
        }
        TalentEventContent talentEventContent = new TalentEventContent(talentId, eventEntry, listPosition);
        // The screen name is derived from the calling activity, so the same tap is attributed to
        // whichever screen invoked it.
        String screenName = AdIntegrationUtils.getScreenName(activity);
        BehaviorLogger.instance.logAction("TapProgram", screenName, null, talentEventContent);
    }

    /**
     * Talentのシェアタップログ送信
     * @param activity Activity
     * @param talentId Talent ID
     * @param isFavoriteTalent Favorite Talent
     */
    public static void logTapShare(Activity activity, String talentId, boolean isFavoriteTalent) {
        // As with logTapProgram, a null talentId means nothing is logged.
        if (talentId == null) {
            return;
        }

        // ログ送信
        TalentShareContent shareContent = new TalentShareContent(talentId, isFavoriteTalent);
        String screenName = AdIntegrationUtils.getScreenName(activity);
        BehaviorLogger.instance.logAction("TapShare", screenName, null, shareContent);
    }
}
