/*
 * Handles a tap in the receive-info choice dialog. The dialog is closed, and if a different option
 * was picked, its value is sent as a user-setting update. The notice panel is resynced on both
 * success and failure. On failure, a network error dialog is also shown while the activity is
 * still alive.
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

public class ReceiveInfoSelectListener implements DialogInterface.OnClickListener {

    public final NotificationSettingsActivity activity;
    /**
     * Index of the option already in effect; choosing it again sends no update.
     */
    public final int currentIndex;
    /**
     * Setting values in the order of the dialog options, read as values[index] without a bounds
     * check. For example, currentIndex 0 and a tap on option 2 sends values[2].
     */
    public final int[] values;

    public ReceiveInfoSelectListener(NotificationSettingsActivity activity,
                                     int currentIndex,
                                     int[] values) {
        this.activity = activity;
        this.currentIndex = currentIndex;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // Dismissing first closes the dialog before any update is sent.
        dialogInterface.dismiss();
        if(index != currentIndex) {
            int receiveInfo = values[index];
            UserSetting createUserSetting = UserSettingBuilder.newBuilder()
                    .setReceiveInfo(receiveInfo)
                    .build(GGMApplication.instance);
            UserSettingAgent.getInstance()
                    .updateUserSetting(createUserSetting, new UserSettingAgent.IUserSettingAgentUpdateCallbacks() {
                        @Override
                        public void onUpdated() {
                            activity.syncNoticePanel();
                        }

                        @Override
                        public void onFailed(DEPRECATED_GgmError e) {
                            activity.syncNoticePanel();
                            // エラーダイアログ表示
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                // The finishing and destroyed checks keep the dialog off a closing
                                // activity. show can still throw IllegalStateException once the
                                // activity's state is saved, and that is recorded through
                                // CrashLogger instead of crashing.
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
