/*
 * Handles a tap in the reminder choice dialog. The dialog is closed, and if a different option was
 * picked, the reminder panel is disabled and the option's value is sent as a user-setting update.
 * On completion the reminder panel is resynced. On failure, a network error dialog is also shown
 * while the activity is still alive.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.dialogs.ConfirmDialog;
import app.util.CrashLogger;
import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

public class ReminderSelectListener implements DialogInterface.OnClickListener {

    public final NotificationSettingsActivity activity;
    /**
     * Index of the reminder option already in effect; picking it again leaves the panel enabled
     * and sends nothing.
     */
    public final int currentIndex;
    /**
     * Reminder values in the order of the dialog options. The tapped index selects one without a
     * bounds check; for example, a tap on option 1 sends values[1].
     */
    public final int[] values;

    public ReminderSelectListener(NotificationSettingsActivity activity,
                                  int currentIndex,
                                  int[] values) {
        this.activity = activity;
        this.currentIndex = currentIndex;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        dialogInterface.dismiss();
        if(index != currentIndex) {

            // 更新中はタッチさせないように
            activity.reminderPanel.setEnabled(false);

            int reminder = values[index];
            UserSetting createUserSetting = UserSettingBuilder.newBuilder()
                    .setReceiveReminder(reminder)
                    .build(GGMApplication.instance);
            UserSettingAgent.getInstance().updateUserSetting(createUserSetting, new UserSettingAgent.IUserSettingAgentUpdateCallbacks() {
                @Override
                public void onUpdated() {
                    // A successful change also resyncs the favorite time panel; a failure resyncs
                    // only the reminder panel.
                    activity.syncReminderPanel();
                    activity.syncFavoriteTimePanel();
                }

                @Override
                public void onFailed(DEPRECATED_GgmError e) {
                    activity.syncReminderPanel();
                    // エラーダイアログ表示
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Showing is skipped for a finishing or destroyed activity. An
                        // IllegalStateException from show, for example after state is saved, is
                        // recorded through CrashLogger instead of crashing.
                        try {
                        ConfirmDialog.newInstance(activity.getResources().getString(R.string.error_text_network), activity.getResources().getString(R.string.error_text_load_data_failed),null).show(activity.getSupportFragmentManager(), "network_error");
                        } catch (IllegalStateException ex) {
                            CrashLogger.crashlytics.recordException(ex);
                        }
                    }
                }
            });
        }
    }

}
