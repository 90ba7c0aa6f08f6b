/*
 * Decides, after a registration-status check, whether to register a push token. Nothing happens
 * when a token is already registered. Otherwise a token is registered only if at least one of four
 * notification kinds (today, notice, reminder, favorite) is enabled. Before Android O each kind's
 * stored value is tested with CalraLinPreferences.isEnabled; from O on each kind maps to a
 * notification channel checked through PushHelper. A failed status check is only logged.
 */
package app.ui.listeners;

import android.os.Build;
import android.util.Log;

import com.dalvavan.gguide.android.application.GGMApplication;

import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.activity.AbstractInitializationActivity;
import jp.co.miletro.ggm.android.agent.PushTokenAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class PushTokenRegistrationCallbacks implements PushTokenAgent.IRegistrationIdStatusCallbacks {

    /**
     * The activity argument is not stored; the callbacks read global state through
     * GGMApplication.instance.
     */
    public PushTokenRegistrationCallbacks(AbstractInitializationActivity activity) {
    }

    @Override
    public void onLoaded(boolean isRegistered) {
        if (!isRegistered) {
            // 未登録の場合条件しだいで新規登録
            boolean isTodayEnabled = false;
            boolean isReminderEnabled = false;
            boolean isFavoriteEnabled = false;
            boolean isNoticeEnabled = false;

            // Notification channels exist only from Android O (API 26), so older versions read
            // stored notification settings instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // O未満の場合
                int nidToday = EpgPreferences.getInfoNotification(GGMApplication.instance);
                int nidNotice = EpgPreferences.getInfoNotification(GGMApplication.instance);
                int nidReminder = EpgPreferences.getReminderNotification(GGMApplication.instance);
                int nidFavorite = EpgPreferences.getFavoriteReminderSummary(GGMApplication.instance);
                isTodayEnabled = CalraLinPreferences.isEnabled(nidToday);
                isReminderEnabled = CalraLinPreferences.isEnabled(nidReminder);
                isFavoriteEnabled = CalraLinPreferences.isEnabled(nidFavorite);
                isNoticeEnabled = CalraLinPreferences.isEnabled(nidNotice);
            } else {
                // O以上の場合
                try {
                    // A missing channel stops the remaining lookups but keeps the flags already
                    // read. For example, if today is enabled and the reminder channel is missing,
                    // today stays true and the rest stay false, so a token is still registered.
                    isTodayEnabled = PushHelper.isChannelEnabled(GGMApplication.instance, "ggm_20_today");
                    isReminderEnabled = PushHelper.isChannelEnabled(GGMApplication.instance, "ggm_10_reminder");
                    isFavoriteEnabled = PushHelper.isChannelEnabled(GGMApplication.instance, "ggm_40_reminder");
                    isNoticeEnabled = PushHelper.isChannelEnabled(GGMApplication.instance, "ggm_30_notice");
                } catch (NotificationChannelNotFoundException e) {
                    Log.e("NotificationNotFound",e.getMessage());
                }
            }

            // プッシュトークンの登録
            if (isTodayEnabled || isNoticeEnabled || isReminderEnabled || isFavoriteEnabled) {
                PushTokenAgent.registerPushToken();
            }
        }
    }

    @Override
    public void onFailed(DEPRECATED_GgmError e) {
        Log.e("registerPushTokenError", e.toString());
    }

}
