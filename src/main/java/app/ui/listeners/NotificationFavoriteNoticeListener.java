/*
 * Handles a choice in the favorite notice dialog. It closes the dialog and, only when the chosen
 * index differs from the current one, disables the summary panel, turns the choice into an on/off
 * flag and a timing value, and sends both through the user setting agent. When the agent reports
 * the update, it uploads a daily favorite push log carrying 1 or 0 and refreshes the panel.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class NotificationFavoriteNoticeListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;
    public final int requestedValue;

    public NotificationFavoriteNoticeListener(NotificationSettingsActivity activity, int requestedValue) {
        this.activity = activity;
        this.requestedValue = requestedValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Picking the index already in use only dismisses the dialog; nothing is sent.
        if (which != requestedValue) {
            activity.favoriteSummaryPanel.setEnabled(false);
            boolean isEnable;
            // Indexes 0 to 3 switch the notice on and 4 switches it off; any other index throws
            // before any setting changes.
            if (which == 0 || which == 1 || which == 2 || which == 3) {
                isEnable = true;
            } else if (which == 4) {
                isEnable = false;
            } else {
                throw new IllegalStateException(TextHelpers.concatStringInt("Unexpected value: ", which));
            }
            // Maps the selected index to the notice timing value
            int noticeTiming = 0;
            // Index 2 gives 3, while index 4 leaves 0 alongside the disabled flag.
            if (which == 0) {
                noticeTiming = 7;
            } else if (which == 1) {
                noticeTiming = 5;
            } else if (which == 2) {
                noticeTiming = 3;
            } else if (which == 3) {
                noticeTiming = 1;
            }
            activity.notifySetting.setPushTogether(isEnable);
            UserSettingAgent.getInstance().changeTodayFavoriteAndFavoriteNoticeTime(noticeTiming, activity.notifySetting, new UserSettingAgent.IUserFavoriteNoticeUpdateCallbacks() {
                public void onUpdated() {
                    CalraLin log = PushHelper.dailyFavoritePushLog(String.valueOf(isEnable ? 1 : 0));
                    ActionLogUploader.instance.upload(log);
                    activity.syncFavoritePanel();
                }
            });
        }
    }
}
