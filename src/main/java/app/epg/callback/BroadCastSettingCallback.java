/*
 * Checks the stored broadcast favorites and, when they carry the CSP mark, matches that mark to
 * the local CS display setting. If the local setting is 0, it clears the mark and writes the list
 * back through UserSettingAgent.
 */
package app.epg.callback;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;

/**
 * 读取频道收藏设置。
 * <p>
 * 这里会按本地 CS 显示设置修正收藏频道的 CSP 标记并回写。
 */
public class BroadCastSettingCallback implements FavoriteAgent.IFavoriteBroadCastAllCallback {

    public final BroadCastOwner owner;


    /**
     * @param owner 频道收藏所有者
     */
    public BroadCastSettingCallback(BroadCastOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(FavoriteBroadCast favoriteBroadCast) {
        // A null result and a list without the CSP mark both end here, so everything below runs
        // with isCsp true.
        if (favoriteBroadCast == null || !favoriteBroadCast.isCsp()) {
            return;
        }
        FavoriteAgent.getInstance().setObserver();

        // 比较服务端 CSP 标记和本地 CS 显示设置
        // 不一致时以本地设置为准并回写收藏列表
        // true = 需要更新，false = 不需要更新
        boolean updateFlag = false;
        boolean isCsp = favoriteBroadCast.isCsp();
        final int cs = UserSettingAgent.getInstance().getShowFavoriteCs();
        // Because isCsp is already true, this holds exactly when cs is 0. With setting 0 the mark
        // is cleared and saved; with setting 1 it is kept and nothing is written.
        if (cs == 0 && isCsp != (cs == 1)) {
            isCsp = false;
            updateFlag = true;
            favoriteBroadCast.setCsp(isCsp);
            UserSettingAgent.getInstance().setAllFavoriteBroadCast(favoriteBroadCast);
        }

        if (updateFlag) {
            UserSettingAgent.getInstance().setAllFavBroadCast(favoriteBroadCast);
        }
    }
}
