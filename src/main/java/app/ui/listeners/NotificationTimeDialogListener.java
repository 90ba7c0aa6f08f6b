/*
 * Applies a reminder time chosen in a dialog when the stored choice is 5, 15 or 30 minutes. It
 * writes the value into the activity's notify setting, sends a favorite notice update with -1 and
 * no callback, then builds a user setting with the reminder time and submits it. Success refreshes
 * the time panel and uploads an action log tagged with the minutes; failure refreshes the panel
 * and, unless the activity is finishing or destroyed, shows a network error dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import app.dialogs.ConfirmDialog;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

public class NotificationTimeDialogListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;
    public final int[] selection;

    public NotificationTimeDialogListener(NotificationSettingsActivity activity, int[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value in selection[0], such as 0 or 10, makes the button press do nothing.
        if (selection[0] == 5 || selection[0] == 15 || selection[0] == 30) {
                activity.notifySetting.setNotificationTime(selection[0]);
                UserSettingAgent.getInstance().changeTodayFavoriteAndFavoriteNoticeTime(-1, activity.notifySetting, null);
                UserSetting setting = UserSettingBuilder.newBuilder().setReminderNotificationTime(selection[0]).build(GGMApplication.instance);
            UserSettingAgent.getInstance().updateUserSetting(setting, new UserSettingAgent.IUserSettingAgentUpdateCallbacks() {
                public void onFailed(DEPRECATED_GgmError error) {
                    activity.syncFavoriteTimePanel();
                    // A finishing or destroyed activity cannot host the dialog, so in that case
                    // only the panel refresh runs.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }

                    try {
                        ConfirmDialog.newInstance(
                                activity.getResources().getString(R.string.error_text_network),
                                activity.getResources().getString(R.string.error_text_load_data_failed),
                                null).show(activity.getSupportFragmentManager(), "network_error");
                    }catch (IllegalStateException xException) {
                        // Showing a dialog fragment after the activity's state is saved throws
                        // IllegalStateException; here it is recorded to Crashlytics instead of
                        // propagating.
                        CrashLogger.crashlytics.recordException(xException);
                    }
                }

                public void onUpdated() {
                    activity.syncFavoriteTimePanel();
                    // A selection of 15 gives the label 15min, logged under category event and
                    // action favorite_push_setting.
                    String timing = selection[0] + "min";
                    LinkedHashMap<String, String> actionLabel = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "favorite_push_setting");
                    CalraLin log = TextHelpers.createCalraLin(actionLabel, "timing", timing, "notification_settings", actionLabel);
                    ActionLogUploader.instance.upload(log);
                }
            });
        }
    }
}
