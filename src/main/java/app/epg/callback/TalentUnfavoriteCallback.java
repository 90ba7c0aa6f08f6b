/*
 * Handles the result of removing a talent from favorites on the talent detail screen. On success
 * it sets reminderState false, shows a confirmation dialog when the activity is alive, hides the
 * header reminder and shows the register panel. It then refetches favorite data and uploads a
 * delete log. On failure it shows an error and then hides loading, whatever the error value is.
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

public class TalentUnfavoriteCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final TalentReminder presenter;

    public TalentUnfavoriteCallback(final TalentReminder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(final GgmError2 error) {
        ((EventsViewHost) presenter.viewHolder).showError();
        ((EventsViewHost) presenter.viewHolder).hideLoading();
    }

    @Override
    public void onLoaded() {
        // お気に入り状態変更
        presenter.reminderState = false;

        //「お気に入りを解除しました」表示
        final EventsViewHost host = (EventsViewHost) presenter.viewHolder;
        // No dialog is shown for a finishing or destroyed activity.
        if (!host.activity.isFinishing() && !host.activity.isDestroyed()) {
            try {
                ConfirmDialog.newInstance(null, host.activity.getResources().getString(R.string.favorite_unregister_new_message), null)
                        .show(host.activity.getSupportFragmentManager(), "fav_unregister_success");
            } catch (IllegalStateException e) {
                // An IllegalStateException from show is recorded rather than thrown, so the panel
                // updates and log below still happen.
                CrashLogger.crashlytics.recordException(e);
            }
        }
        host.activity.mTalentDetailHeader.setReminderVisible(false);
        // The panel is made visible here, before the host's showRegisterReminderPanel call.
        host.activity.mReminderPanel.setVisibility(View.VISIBLE);

        ((EventsViewHost) presenter.viewHolder).showRegisterReminderPanel();

        // お気に入りデータ再取得
        FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataLoadCallback(presenter));
        // The log mirrors the add log but carries the talent_favorite_delete action.
        final String name = presenter.talent.getName();
        final String talentId = String.valueOf(presenter.talent.getId());
        final String from = presenter.source;
        final LinkedHashMap props = TextHelpers.linkedMapOfTwoPairs(
                "category", "event",
                "action", "talent_favorite_delete");
        props.put("name", name);
        props.put("talentId", talentId);
        props.put("from", from);
        final CalraLin logData = new CalraLin("talent_detail", props);
        ActionLogUploader.instance.upload(logData);
    }
}
