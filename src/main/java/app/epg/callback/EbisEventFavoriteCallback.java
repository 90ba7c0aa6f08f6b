/*
 * Reacts to the result of a favorite-deletion request for an event detail. On success it asks the
 * presenter to reload favorite data and tells the view the favorite was removed and its state
 * changed. It then uploads a delete action log built from the held detail and finally sets
 * presenter.favorited to false. On failure it shows an error only when a non-null error arrives.
 */
package app.epg.callback;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EventCore;

public class EbisEventFavoriteCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final EventDetailPresenter presenter;
    public final EbisEventDetail detail;

    public EbisEventFavoriteCallback(final EventDetailPresenter presenter, final EbisEventDetail detail) {

        this.presenter = presenter;
        this.detail = detail;
    }

    @Override
    public void onFailed(final GgmError2 error) {
        // エラーのときだけエラー表示
        if (error != null) {
            ((EventDetailActivityView) presenter.view).showError();
        }
    }

    @Override
    public void onLoaded() {
        // お気に入りデータをリロード
        EventDetailPresenter.requestFavoriteData(presenter);
        ((EventDetailActivityView) presenter.view).onFavoriteDeleted();
        ((EventDetailActivityView) presenter.view).onFavoriteStateChanged();
        // The core is built only to supply the program date string for the log below.
        EventCore data = detail.createEventCore();
        // ログ出力
        CalraLin logData = AdIntegrationUtils.createFavoriteDeleteLog(
                detail.getTitle(), detail.getContentsId(), detail.getPid(), data.getProgramDateString(), presenter.pendingSource);
        ActionLogUploader.instance.upload(logData);

        // お気に入り状態変更
        presenter.favorited = false;
    }
}
