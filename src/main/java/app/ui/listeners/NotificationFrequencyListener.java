/*
 * Applies a choice from the today-list notification frequency dialog. A new pick is mapped through
 * values into a setting and sent with UserSettingAgent, with the today panel disabled meanwhile.
 * On success an action log is uploaded; on either reply the panel is resynced from the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.dialogs.ConfirmDialog;
import app.util.CrashLogger;
import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

public class NotificationFrequencyListener implements DialogInterface.OnClickListener {

    public final NotificationSettingsActivity activity;
    /**
     * Index of the option already in effect; picking it again only closes the dialog.
     */
    public final int selectedIndex;

    /**
     * Maps a dialog index to the stored frequency value; it needs an entry for every option, since
     * values[which] is read unchecked.
     */
    public final int[] values;

    public NotificationFrequencyListener(NotificationSettingsActivity activity, int selectedIndex, int[] values) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == selectedIndex) {
            return;
        }

        activity.todayPanel.setEnabled(false);
        UserSetting setting = UserSettingBuilder.newBuilder()
                .setReceiveTodayList(values[which])
                .build(GGMApplication.instance);

        UserSettingAgent.getInstance().updateUserSetting(setting, new UserSettingAgent.IUserSettingAgentUpdateCallbacks() {
            @Override
            public void onUpdated() {
                // The log carries the dialog index, not the mapped value; choosing the second
                // option logs "1".
                CalraLin actionLog = PushHelper.todayListPushLog(String.valueOf(which));
                ActionLogUploader.instance.upload(actionLog);

                activity.syncTodayPanel();
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                activity.syncTodayPanel();
                // syncTodayPanel runs before this check, so it happens even when no error dialog
                // can be shown.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    ConfirmDialog dialog = ConfirmDialog.newInstance(
                            activity.getResources().getString(R.string.error_text_network),
                            activity.getResources().getString(R.string.error_text_load_data_failed), null);
                    dialog.show(activity.getSupportFragmentManager(), "network_error");
                } catch (IllegalStateException e) {
                    CrashLogger.crashlytics.recordException(e);
                }
            }
        });
    }
}
