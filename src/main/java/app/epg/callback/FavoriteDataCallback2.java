/*
 * Stores the loaded favorite data in the application-wide field, then calls the presenter's
 * loadFavoriteState with its current event detail and core.
 */
package app.epg.callback;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;

/**
 * 加载公共收藏状态并立即刷新节目详情按钮。
 */
public class FavoriteDataCallback2 implements FavoriteAgent.IFavoriteDataAllCallback {
    public final EventDetailPresenter presenter;

    public FavoriteDataCallback2(EventDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(FavoriteData result) {
        // 全局收藏缓存更新后立即刷新当前详情页按钮
        GGMApplication.instance.favoriteData = result;
        EventDetailPresenter presenter = this.presenter;
        EventDetailPresenter.loadFavoriteState(presenter, presenter.eventDetail, presenter.eventCore);
    }

}
