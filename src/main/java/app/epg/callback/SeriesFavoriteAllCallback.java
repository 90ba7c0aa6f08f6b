/*
 * Runs once the items of a series are loaded, before the series itself is added to favorites. Each
 * per-episode favorite in presenter.siFavorites whose target id matches a loaded item is deleted,
 * and each deletion reports to its own SeriesBangumiFavoriteCallback. Then the series favorite is
 * added and reported to SeriesFavoriteAddCallback. The add is issued right after the deletes
 * without waiting for them, and it also runs when the result is null.
 */
package app.epg.callback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.favorite.SeriesBangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.SeriesBulkBangumi;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * 系列总收藏内部编号加载结果。
 * <p>
 * 移除已收藏的同系列单集，再添加系列总收藏。
 */
public class SeriesFavoriteAllCallback implements FavoriteAgent.IFavoriteSeriesAllCallback {

    public final Activity activity;
    public final EventDetailPresenter presenter;
    public final String favoriteId;

    /**
     * @param presenter 详情页 Presenter
     * @param favoriteId 系列总收藏编号
     * @param activity Activity 上下文
     */
    public SeriesFavoriteAllCallback(EventDetailPresenter presenter, String favoriteId, Activity activity) {
        this.presenter = presenter;
        this.favoriteId = favoriteId;
        this.activity = activity;
    }

    @Override
    public void onLoaded(SeriesBulkBangumi result) {
        // 添加系列总收藏前清理可能重复的单集收藏
        if (result != null) {
            if (presenter.siFavorites != null) {
                List<SeriesBangumiEventItem> items = new ArrayList<>();
                items = result.items;
                if(presenter.siFavorites.size() != 0) {
                    for(int i = 0; i < presenter.siFavorites.size(); i++) {
                        for (int n = 0; n < items.size(); n++) {
                            // Item ids are converted to strings to compare with targetId. For
                            // example, targetIds 10 and 20 checked against items 20 and 30 delete
                            // only the favorite aimed at 20.
                            if(String.valueOf(items.get(n).getId()).equals(presenter.siFavorites.get(i).getTargetId())) {
                                // This local shadows the field; the add below still uses the
                                // field, which holds the series favorite id.
                                String favoriteId = presenter.siFavorites.get(i).getId();
                                FavoriteAgent.getInstance().deleteFavoriteItem(
                                        CalraLinPreferences.getUserId(), favoriteId,
                                        new SeriesBangumiFavoriteCallback(presenter, items.get(n)));
                                // Stops at the first match, so each held favorite is deleted at
                                // most once.
                                break;
                            };
                        }
                    }
                }
            }
        }
        // 添加系列总收藏
        EbisEventDetail detail = presenter.eventDetail;
        String title = CalraLinPreferences.toDisplayText(detail.getProgramInfo().getProgramTitle());
        // Integer.parseInt throws NumberFormatException if the pid is not a plain integer.
        FavoriteAgent.getInstance().addFavoriteItem(CalraLinPreferences.getUserId(), favoriteId,
                Integer.parseInt(detail.getPid()), title, Boolean.TRUE,
                new SeriesFavoriteAddCallback(presenter, detail));
    }

    @Override
    public void onFailed(GgmError2 error) {
        if (error != null) {
            // 查询系列总内部编号失败使用统一失败提示
            ((EventDetailActivityView) presenter.view).showFavoriteError();
        }
    }

}
