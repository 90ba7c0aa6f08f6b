/*
 * Decides whether an incoming push payload, a map of string fields, may be shown, and if so posts
 * it as a system notification. show checks the system setting, the channel, the per-type
 * preference flag, the target areas and the target app version, then works out the notification id
 * and the lock state. If any check fails it logs and stops. Otherwise it stores context, type,
 * payload and id in fields and starts BigPictureLoader. That loader fetches the image, then builds
 * and posts the notification from those fields, writes a history row and sets the new-notification
 * flag.
 */
package app.notification;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ipg.gguide.dcm_app.android.R;

import app.search.util.SearchUtil;
import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import app.calralin.BehaviorLogger;
import app.util.CrashLogger;
import ads.integration.AdIntegrationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.log.PushType;
import lib.android.notification.core.history.db.NotificationDatabase;

public class PushNotifier {
    /**
     * show writes these four fields just before starting the image load, and onPostExecute reads
     * them back instead of taking parameters. A second show on the same instance before the load
     * finishes therefore changes what the first load posts.
     */
    public Map<String, String> data;
    public int notificationId;
    public Context context;
    public PushType pushType;
    /**
     * These hold the last results of the per-type check, the channel check and the lock state;
     * keyguardLocked is logged again after posting.
     */
    public boolean enabled;
    public boolean channelEnabled;
    public boolean keyguardLocked;

    /**
     * Strips, in this order: the escaped pair backslash-r backslash-n, a real CRLF, a real LF and
     * an escaped backslash-n. A lone carriage return is kept, and before must not be null.
     */
    public static String removeLineBreaks(String before) {
        return before.replace("\\r\\n", "").replace("\r\n", "").replace("\n", "").replace("\\n", "");
    }

    /**
     * Reads the title from the JSON text in "notification" when that field is present and is not
     * the text "null". Otherwise it uses the plain "title" field.
     */
    public static String getTitle(Map<String, String> data) {
        String notification = data.get("notification");
        if (notification == null || notification.equals("null")) {
            return removeLineBreaks(data.get("title"));
        }
        notification = removeLineBreaks(notification);
        // Takes the first quoted value after the title key, stopping at the next quote. For
        // example, {"title": "News"} gives News; with no match the result is empty.
        Pattern pattern = Pattern.compile("title\":\\s?\"(.*?)\"");
        Matcher matcher = pattern.matcher(notification);
        String replaceMessage = "";
        if (matcher.find()) {
            replaceMessage = matcher.group(1);
        }
        return replaceMessage;
    }

    /**
     * Only the exact texts "true" and "True" count, so "TRUE", "1" and null all give false.
     */
    public static boolean isTrue(String str) {
        if (str == null) {
            return false;
        }
        return str.equals("true") || str.equals("True");
    }

    /**
     * Picks the channel by the type's ordinal. For ordinal 0, a last path segment of "favorite"
     * selects ggm_40_reminder and anything else selects ggm_10_reminder. Ordinal 2 gives
     * ggm_20_today, and ordinals 1 and 3 share ggm_30_notice. Any other ordinal returns null,
     * which makes show return without logging.
     */
    public final String getChannelId(PushType pushType, String click_action) {
        String path = "";
        if (click_action != null && !click_action.equals("null")) {
            Uri parsed = Uri.parse(click_action);
            path = parsed.getLastPathSegment();
        }
        switch (pushType.ordinal()) {
            case 0:
                if (path.equals("favorite")) {
                    return "ggm_40_reminder";
                } else {
                    return "ggm_10_reminder";
                }
            case 2:
                return "ggm_20_today";
            case 1:
                // THROUGH
            case 3:
                return "ggm_30_notice";
        }
        return null;
    }

    /**
     * Ends in one of three ways: a silent return (null type, null channel or missing channel), a
     * logged rejection, or a started BigPictureLoader.
     */
    public void show(final Context context, final PushType pushType, final Map<String, String> data) {
        if (pushType == null) {
            return;
        }

        String click_action = data.get("click_action");
        String channelId = "";
        // If getChannelId throws, the exception is recorded and channelId stays empty, so the
        // channel check below receives an empty id.
        try {
            channelId = getChannelId(pushType, click_action);
            if (channelId == null) return;
        } catch (Exception e) {
            CrashLogger.crashlytics.recordException(e);
        }

        boolean isNotificationEnabled = PushHelper.areNotificationsEnabled2(context);
        try {
            String path = "";
            if (click_action != null && !click_action.equals("null")) {
                Uri parsed = Uri.parse(click_action);
                path = parsed.getLastPathSegment();
            }
            boolean notificationEnabled = false;
            // Uses the same ordinal split as getChannelId but reads the matching preference flag.
            // Any non-zero flag allows the push, so a flag of 1 allows it with neither sound nor
            // vibration.
            switch (pushType.ordinal()) {
                case 0:
                    if (path.equals("favorite")) {
                        notificationEnabled = EpgPreferences.getFavoriteReminderSummary(context) != 0;
                    } else {
                        notificationEnabled = EpgPreferences.getReminderNotification(context) != 0;
                    }
                    break;
                case 2:
                    notificationEnabled = EpgPreferences.getTodayNotification(context) != 0;
                    break;
                case 1:
                    // THROUGH
                case 3:
                    notificationEnabled = EpgPreferences.getInfoNotification(context) != 0;
                    break;
            }
            // An exception here is recorded and leaves enabled at its previous value, which is
            // false on a new instance.
            enabled = notificationEnabled;
        } catch (Exception e) {
            CrashLogger.crashlytics.recordException(e);
        }

        // A missing channel ends show here; it is recorded but not written to the behavior log.
        try {
            channelEnabled = PushHelper.isChannelEnabled(context, channelId);
        } catch (NotificationChannelNotFoundException e) {
            CrashLogger.crashlytics.recordException(e);
            return;
        }
        // The area code is matched as a plain substring of "areas", so code 23 passes for "23,40".
        // A payload without "areas" targets every area.
        final int code = SearchUtil.getAreaCode(context, EpgPreferences.getAreaCode(context));
        String areas = data.get("areas");
        boolean areaEnabled = areas == null || (areas.contains("" + code));

        // 配信対象バージョンの条件（演算子 + バージョン）を現在のバージョン 11.0.2 と比較する
        String appVersionText = data.get("appVersion");
        boolean isVersion = true;
        // appVersion is an operator followed by a version, or a bracketed list of versions. A
        // bracketed text allows the push only when it names "11.0.2". Otherwise the dots are dropped
        // and both sides are compared as integers, with the app's version on the left. Example:
        // ">=11.0.0" gives 1102 >= 1100, which is true. An unknown operator gives false.
        if (appVersionText != null) {
            boolean checkVersion = true;
            if (appVersionText.contains("[")) {
                checkVersion = false;
                isVersion = appVersionText.contains("11.0.2");
            }
            if (checkVersion) {
                // The operator is the first character plus a following "=". For "<= 11.0.0" that
                // is "<=", and removing it, the spaces and the dots leaves 1100.
                String operation = appVersionText.substring(0, 1);
                if (appVersionText.substring(1, 2).equals("=")) {
                    operation += "=";
                }
                appVersionText = appVersionText.replace(operation, "");
                appVersionText = appVersionText.replaceAll("\\s", "");
                appVersionText = appVersionText.replace(".", "");
                int applyNotificationVersion = Integer.parseInt(appVersionText);
                int clientVersion = Integer.parseInt("11.0.2".replace(".", ""));
                if ((operation.equals("=") && clientVersion == applyNotificationVersion) ||
                        (operation.equals(">") && clientVersion > applyNotificationVersion) ||
                        (operation.equals(">=") && clientVersion >= applyNotificationVersion) ||
                        (operation.equals("<") && clientVersion < applyNotificationVersion) ||
                        (operation.equals("<=") && clientVersion <= applyNotificationVersion)) {
                    isVersion = true;
                } else {
                    isVersion = false;
                }
            }
        }

        // The non-short-circuit & evaluates all five flags, and the push proceeds only if every
        // one is true.
        boolean isUse = isNotificationEnabled & channelEnabled & enabled & areaEnabled & isVersion;

        int notificationId;
        // A non-blank link gives its hash as the id, so a later push with the same link replaces
        // the earlier notification. Without a link, ordinals 0 and 1 use 5, ordinal 2 uses 1 and
        // others use 99.
        if (click_action != null && click_action.trim().length() > 0) {
            notificationId = click_action.hashCode();
        } else {
            switch (pushType.ordinal()) {
                default:
                    notificationId = 99;
                    break;
                case 0:
                case 1:
                    notificationId = 5;
                    break;
                case 2:
                    notificationId = 1;
                    break;
            }
        }
        boolean keyguardLocked;
        // Before API 28 the older inKeyguardRestrictedInputMode call gives the lock state; from 28
        // isKeyguardLocked does.
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT < 28) {
            keyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();
        } else {
            keyguardLocked = keyguardManager.isKeyguardLocked();
        }
        this.keyguardLocked = keyguardLocked;

        // Logs the system, per-type and channel results with the lock state; no image is fetched.
        if (!isUse) {
            BehaviorLogger.instance.logPush(pushType, notificationId, click_action, false, isNotificationEnabled, channelEnabled, enabled, keyguardLocked, Boolean.FALSE);
            return;
        }

        this.context = context;
        this.pushType = pushType;
        this.data = data;
        this.notificationId = notificationId;
        new BigPictureLoader().execute(data.get("image"));
    }

    public class BigPictureLoader extends AsyncTask<String, Integer, Bitmap> {
        @Override
        public Bitmap doInBackground(String... strings) {
            String url_ = strings[0];
            Bitmap bmpImage = null;
            try {
                URL url = new URL(url_);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // Any IOException, a bad URL included, is recorded and leaves the bitmap null.
                // decodeStream also returns null for undecodable data.
                bmpImage = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                CrashLogger.crashlytics.recordException(e);
            }
            return bmpImage;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            Context context = PushNotifier.this.context;
            PushType pushType = PushNotifier.this.pushType;
            Map<String, String> data = PushNotifier.this.data;
            String title = getTitle(data);
            Bitmap bigPicture = result;

            // Reads the body from the "notification" JSON text when it is present and not "null";
            // otherwise it uses the plain "body" field.
            String body = "";
            String notification = data.get("notification");
            if (notification == null || notification.equals("null")) {
                body = PushNotifier.removeLineBreaks(data.get("body"));
            } else {
                Pattern pattern = Pattern.compile("body\":\\s?\"(.*?)\"");
                Matcher matcher = pattern.matcher(notification);
                String replaceMessage = "";
                if (matcher.find()) {
                    replaceMessage = matcher.group(1);
                }
                // Drops real and escaped carriage returns and turns escaped newlines into real
                // ones. removeLineBreaks below then deletes those newlines too, so "a\nb" becomes
                // "ab".
                replaceMessage = replaceMessage.replace("\r", "");
                replaceMessage = replaceMessage.replace("\\r", "");
                replaceMessage = replaceMessage.replace("\\n", "\n");
                body = replaceMessage;
            }
            body = PushNotifier.removeLineBreaks(body);

            String click_action = data.get("click_action");

            boolean sound = false;
            boolean vibrate = false;

            String path = "";
            String click_action_ad = data.get("click_action");
            if (click_action_ad != null && !click_action_ad.equals("null")) {
                Uri parsed = Uri.parse(click_action_ad);
                path = parsed.getLastPathSegment();
            }
            // Only the INFO and FAVORITE types get sound or vibration; other types stay silent
            // below API 26.
            if (PushType.INFO.equals(pushType)) {
                int flag = EpgPreferences.getInfoNotification(context);
                // flag & 5 is above 1 only when the 4 bit is set, and flag & 3 only when the 2 bit
                // is set. So 7 gives both, 2 gives sound only, 4 gives vibration only and 1 gives
                // neither.
                if ((flag & 5) > 1) {
                    vibrate = true;
                }
                if ((flag & 3) > 1) {
                    sound = true;
                }
            } else if (PushType.FAVORITE.equals(pushType)) {
                if (path.equals("favorite")) {
                    int flag = EpgPreferences.getFavoriteReminderSummary(context);
                    if ((flag & 5) > 1) {
                        vibrate = true;
                    }
                    if ((flag & 3) > 1) {
                        sound = true;
                    }
                } else {
                    int flag = EpgPreferences.getReminderNotification(context);
                    if ((flag & 5) > 1) {
                        vibrate = true;
                    }
                    if ((flag & 3) > 1) {
                        sound = true;
                    }
                }
            }

            boolean dialog = PushNotifier.isTrue(data.get("dialog"));
            final PendingIntent contentIntent;
            if (pushType == null) {
                contentIntent = null;
            } else {
                Intent intent = AdIntegrationUtils.buildPushIntent(notificationId, pushType, click_action, dialog);
                // click_action が無い場合は現在時刻（秒）をリクエストコードにする
                int requestCode = click_action != null ? click_action.hashCode() : (int) (System.currentTimeMillis() / 1000L);
                // FLAG_CANCEL_CURRENT replaces an earlier matching PendingIntent so the new extras
                // apply, and FLAG_IMMUTABLE gives the mutability API 31 and later demand.
                contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (contentIntent == null) {
                BehaviorLogger.instance.logPush(pushType, notificationId, click_action, false, true, true, true, null, null);
                return;
            }

            Notification.Builder ncBuilder;
            // From API 26 the channel controls sound and vibration, so the builder gets the
            // channel id recomputed from the same type and link.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(pushType == null ? PushType.toPushType(null) : pushType, click_action);
                ncBuilder = new Notification.Builder(context, channelId);
            } else {
                ncBuilder = new Notification.Builder(context);
            }
            ncBuilder.setSmallIcon(R.drawable.notification_icon);
            ncBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
            if (bigPicture != null) {
                ncBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture));
            }
            ncBuilder.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            ncBuilder.setTicker(title);
            ncBuilder.setWhen(System.currentTimeMillis());
            ncBuilder.setContentTitle(title);
            ncBuilder.setContentText(body);
            ncBuilder.setContentIntent(contentIntent);
            ncBuilder.setAutoCancel(true);
            // Big-text style is set only when there is no picture, so it never overwrites the
            // big-picture style.
            if (bigPicture == null) {
                ncBuilder.setStyle(new Notification.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(body));
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sound && vibrate) {
                    ncBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                } else if (sound) {
                    ncBuilder.setDefaults(Notification.DEFAULT_SOUND);
                } else if (vibrate) {
                    ncBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
            }
            Notification notification1 = ncBuilder.build();

            if (notification1 == null) {
                BehaviorLogger.instance.logPush(pushType, notificationId, click_action, false, true, true, true, null, null);
            } else {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notification1);
                // The history screen lists this row and shows its NEW mark until it is opened.
                synchronized (NotificationDatabase.class) {
                    NotificationDatabase db = NotificationDatabase.getInstance();
                    db.open(context);
                    // "insert or replace" overwrites a row that conflicts on a unique key. The row
                    // stores the post time in milliseconds, the cleaned body and the raw link.
                    db.database.execSQL("insert or replace into notification_history (id, notification_date, message, link, push_type, push_type_code) values (?, ?, ?, ?, ?, ?);",
                            new Object[]{notificationId, System.currentTimeMillis(), body, click_action, pushType.getName(), pushType.getLong()});
                    db.close();
                }
                context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putBoolean("uiej.android.epg.new_notification", true).commit();
                BehaviorLogger.instance.logPush(pushType, notificationId, click_action, true, true, true, true, keyguardLocked, Boolean.FALSE);
            }
        }
    }
}
