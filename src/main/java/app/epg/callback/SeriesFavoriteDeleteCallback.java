/*
 * Handles the result of a series-favorite deletion on the event detail screen. On success it
 * reloads favorite data through the presenter, tells the view the favorite was deleted and its
 * state changed, uploads a hand-built delete log, and clears presenter.favorited. On failure it
 * shows an error only when the error is non-null.
 */
package app.epg.callback;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;

public class SeriesFavoriteDeleteCallback implements FavoriteAgent.IEventFavoriteCallback {

    public final EventDetailPresenter presenter;
    public final EbisEventDetail detail;

    public SeriesFavoriteDeleteCallback(final EventDetailPresenter presenter, final EbisEventDetail detail) {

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
        detail.createEventCore();
        // ログ出力
        final String title = detail.getTitle();
        final String programId = detail.getPid();
        // from is the presenter's pendingSource, the same origin value the other delete logs
        // carry.
        final String from = presenter.pendingSource;
        // The map keeps insertion order, so the log holds category and action first, then title,
        // programId and from.
        final LinkedHashMap props = TextHelpers.linkedMapOfTwoPairs(
                "category", "event",
                "action", "si_series_favorite_delete");
        props.put("title", title);
        props.put("programId", programId);
        props.put("from", from);
        // The log is filed under the si_detail name with the series delete action.
        final CalraLin logData = new CalraLin("si_detail", props);
        ActionLogUploader.instance.upload(logData);
        // お気に入り状態変更
        presenter.favorited = false;
    }
}
