/*
 * Handles the result of deleting a series favorite item from the event detail screen. On success
 * it asks the presenter to reload favorite data and uploads a favorite-delete log built from the
 * item. It neither notifies the view nor changes presenter.favorited. On failure it shows an error
 * only for a non-null error.
 */
package app.epg.callback;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.SeriesBangumiEventItem;

public class SeriesBangumiFavoriteCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final EventDetailPresenter presenter;
    public final SeriesBangumiEventItem item;

    public SeriesBangumiFavoriteCallback(final EventDetailPresenter presenter, final SeriesBangumiEventItem item) {

        this.presenter = presenter;
        this.item = item;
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
        // ログ出力
        final EventCore data = item.createEventCore();
        // The numeric item id is turned into a string to fill the contents-id slot of the log; the
        // date comes from the core built just above.
        final CalraLin logData = AdIntegrationUtils.createFavoriteDeleteLog(item.getTitle(), String.valueOf(item.getId()), item.getProgramId(), data.getProgramDateString(), presenter.pendingSource);
        ActionLogUploader.instance.upload(logData);
    }
}
