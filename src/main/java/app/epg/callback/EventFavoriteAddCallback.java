/*
 * Handles the result of adding one event to favorites on the detail screen. On success it asks the
 * presenter to reload favorite data and marks it favorited. It then closes any progress dialog and
 * the favorite dialog, refreshes and notifies the favorite views, and uploads an si_favorite_add
 * action log built from the detail. A non-null error shows the shared favorite error.
 */
package app.epg.callback;

import android.app.ProgressDialog;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EventCore;

import app.calralin.ActionLogUploader;
import app.util.text.TextHelpers;

/**
 * 单个节目新增喜欢结果。
 * <p>
 * 成功后刷新收藏状态、记录 si_favorite_add 行为日志。
 */
public class EventFavoriteAddCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final EventDetailPresenter presenter;
    public final EbisEventDetail detail;

    /**
     * @param presenter 详情页 Presenter
     * @param detail 当前业务详情
     */
    public EventFavoriteAddCallback(EventDetailPresenter presenter, EbisEventDetail detail) {
        this.presenter = presenter;
        this.detail = detail;
    }

    @Override
    public void onFailed(GgmError2 error) {
        // A null error shows nothing.
        if (error != null) {
            // 新增喜欢失败时复用统一失败提示
            ((EventDetailActivityView) presenter.view).showFavoriteError();
        }
    }

    @Override
    public void onLoaded() {
        EventDetailPresenter.requestFavoriteData(presenter);
        // favorited is set before the view calls so they see TRUE; the assignment after them
        // writes the same value back.
        Boolean favorited = presenter.favorited = Boolean.TRUE;
        EventDetailActivityView view = (EventDetailActivityView) presenter.view;
        ProgressDialog progressDialog = view.activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field marks the dialog as gone, so this check skips it the next time it
            // runs.
            view.activity.progressDialog = null;
        }
        ((EventDetailActivityView) presenter.view).endFavoriteDialog();
        ((EventDetailActivityView) presenter.view).updateFavoriteViews();
        ((EventDetailActivityView) presenter.view).notifyFavoriteChanged();
        presenter.favorited = favorited;

        EventCore core = detail.createEventCore();
        String title = detail.getTitle();
        String contentsId = detail.getContentsId();
        String programId = detail.getPid();
        String programDate = core.getProgramDateString();
        String from = presenter.pendingSource;

        // The LinkedHashMap keeps insertion order: category, action, title, contentsId, programId,
        // programDate, from.
        LinkedHashMap<String, String> payload = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_favorite_add");
        payload.put("title", title);
        payload.put("contentsId", contentsId);
        payload.put("programId", programId);
        payload.put("programDate", programDate);
        payload.put("from", from);

        // Uses the same si_detail label as the series favorite log.
        CalraLin calraLin = new CalraLin("si_detail",
                payload);
        ActionLogUploader.instance.upload(calraLin);
    }

}
