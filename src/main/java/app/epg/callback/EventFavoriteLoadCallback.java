/*
 * Handles the favorite details loaded for one event. A non-null result is stored in the
 * presenter's favorite cache and then applied to the presenter's state for the held detail. A null
 * result or a failure changes nothing.
 */
package app.epg.callback;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;

/**
 * 单个节目的喜欢明细加载结果。
 * <p>
 * 成功时刷新当前详情页收藏按钮；失败时不做处理。
 */
public class EventFavoriteLoadCallback implements FavoriteAgent.IEventFavoriteCallbacks {

    public final EventDetailPresenter presenter;
    public final EbisEventDetail detail;

    /**
     * @param presenter 详情页 Presenter
     * @param detail 当前业务详情
     */
    public EventFavoriteLoadCallback(EventDetailPresenter presenter, EbisEventDetail detail) {
        this.presenter = presenter;
        this.detail = detail;
    }

    @Override
    public void onLoaded(GgmApi result) {
        if (result != null) {
            // 用返回数据更新收藏缓存
            presenter.favoriteData.setFavoriteData(result);
            // Runs after the store, so the state is computed from the refreshed cache.
            presenter.applyFavoriteState(presenter.favoriteData, detail);
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        // 查询喜欢明细失败时不做处理
    }
}
