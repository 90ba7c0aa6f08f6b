/*
 * Handles the result of adding a whole series to favorites on the detail screen. On success it
 * asks the presenter to reload favorite data and closes any progress dialog and the favorite
 * dialog. It then refreshes and notifies the favorite views, marks the presenter favorited and
 * uploads an si_series_favorite_add log. A non-null error shows the shared favorite error.
 */
package app.epg.callback;

import android.app.ProgressDialog;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;

import app.calralin.ActionLogUploader;
import app.util.text.TextHelpers;

/**
 * 系列总收藏新增结果。
 * <p>
 * 成功后刷新详情页收藏状态并记录 si_series_favorite_add 行为日志。
 */
public class SeriesFavoriteAddCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final EventDetailPresenter presenter;
    public final EbisEventDetail detail;

    /**
     * @param presenter 详情页 Presenter
     * @param detail 当前业务详情
     */
    public SeriesFavoriteAddCallback(EventDetailPresenter presenter, EbisEventDetail detail) {
        this.presenter = presenter;
        this.detail = detail;
    }

    @Override
    public void onFailed(GgmError2 error) {
        // A null error is ignored.
        if (error != null) {
            // 系列收藏失败使用统一失败提示
            ((EventDetailActivityView) presenter.view).showFavoriteError();
        }
    }

    @Override
    public void onLoaded() {
        EventDetailPresenter.requestFavoriteData(presenter);
        EventDetailActivityView view = (EventDetailActivityView) presenter.view;
        ProgressDialog progressDialog = view.activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field lets the check above skip a dialog that was already dismissed.
            view.activity.progressDialog = null;
        }
        ((EventDetailActivityView) presenter.view).endFavoriteDialog();
        ((EventDetailActivityView) presenter.view).updateFavoriteViews();
        ((EventDetailActivityView) presenter.view).notifyFavoriteChanged();
        // Set only after the view calls, so during those calls favorited still holds its earlier
        // value.
        presenter.favorited = Boolean.TRUE;

        final String title = detail.getTitle();
        final String programId = detail.getPid();
        final String from = presenter.pendingSource;

        // Unlike the single-event log, the payload carries only category, action, title, programId
        // and from, in that order.
        LinkedHashMap<String, String> payload = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_series_favorite_add");
        payload.put("title", title);
        payload.put("programId", programId);
        payload.put("from", from);

        CalraLin calraLin = new CalraLin("si_detail", payload);
        ActionLogUploader.instance.upload(calraLin);
    }

}
