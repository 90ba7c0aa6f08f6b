/*
 * Handles the result of adding a talent to favorites on the talent detail screen. On success it
 * marks the presenter's reminderState true, hides loading, shows a confirmation dialog when the
 * activity is still alive, and switches the reminder panel to its unregister look. It then
 * refetches favorite data so the reminder state is rechecked and uploads an add log. On failure it
 * hides loading and shows an error whatever the error value is.
 */
package app.epg.callback;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import app.dialogs.ConfirmDialog;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class TalentFavoriteAddCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final TalentReminder presenter;

    public TalentFavoriteAddCallback(final TalentReminder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(final GgmError2 error) {
        ((EventsViewHost) presenter.viewHolder).hideLoading();
        ((EventsViewHost) presenter.viewHolder).showError();
    }

    @Override
    public void onLoaded() {
        // お気に入り状態変更
        presenter.reminderState = true;

        ((EventsViewHost) presenter.viewHolder).hideLoading();

        // 「お気に入り登録しました」表示
        final EventsViewHost host = (EventsViewHost) presenter.viewHolder;
        // The dialog is skipped for a finishing or destroyed activity, where there is no screen to
        // show it on.
        if (!host.activity.isFinishing() && !host.activity.isDestroyed()) {
            try {
                ConfirmDialog.newInstance(null, host.activity.getResources().getString(R.string.favorite_register_success), null)
                        .show(host.activity.getSupportFragmentManager(), "fav_register_success");
            } catch (IllegalStateException e) {
                // Showing can still throw IllegalStateException, for example after the activity
                // saved its state; it is recorded instead of thrown, so the UI updates below still
                // run.
                CrashLogger.crashlytics.recordException(e);
            }
        }

        // リマインダーボタンを解除用の表示に更新
        host.activity.mReminderPanel.setBackgroundResource(R.drawable.event_detail_reminder_unregister_round);
        host.activity.mReminderText.setText(R.string.favorite_unregister);
        host.activity.mReminderOnIcon.setVisibility(View.VISIBLE);
        host.activity.mReminderOffIcon.setVisibility(View.GONE);
        // The refetch that follows goes through FavoriteDataLoadCallback, which stores the data
        // and then calls checkReminderState.
        host.activity.mTalentDetailHeader.setReminderVisible(true);

        // お気に入りデータ再取得
        FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataLoadCallback(presenter));

        // ログ出力
        final String name = presenter.talent.getName();
        final String talentId = String.valueOf(presenter.talent.getId());
        final String from = presenter.source;
        final LinkedHashMap props = TextHelpers.linkedMapOfTwoPairs(
                "category", "event",
                "action", "talent_favorite_add");
        props.put("name", name);
        props.put("talentId", talentId);
        props.put("from", from);
        // Logged under talent_detail with the talent_favorite_add action plus name, talentId and
        // from, in that order.
        final CalraLin logData = new CalraLin("talent_detail", props);
        ActionLogUploader.instance.upload(logData);
    }
}
