/*
 * Receives the favorite lists from FavoriteAgent, copies them into FavoriteListPresenter's state,
 * and then starts the program data load. onLoaded stores each series, talent and SI entry by
 * target id in the owner's pending lists and maps. When all three lists are present and empty, it
 * shows the empty-favorites layout and stops. Otherwise it sets urgeEnabled and registerLimit,
 * posts the owner's 60-second timeout task, and calls loadBangumiApiData with a
 * FavoriteBangumiCallback. Load failures go to FavoriteListPresenter.reportError.
 */
package app.epg.callback;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;

public class FavoriteDataCallback implements FavoriteAgent.IEventFavoriteCallbacks {

    public final FavoriteListPresenter owner;

    public FavoriteDataCallback(FavoriteListPresenter owner) {
        this.owner = owner;
    }

    //お気に入り番組の取得に失敗した際に呼ばれる。
    @Override
    public void onFailed(GgmError2 error) {
        FavoriteListPresenter.reportError(owner, error);
    }

    //取得成功
    @Override
    public void onLoaded(GgmApi programEvents) {
        if (programEvents != null) {

            //種別ごとに対象IDと項目を保持する
            if (programEvents.series != null) {
                for (int i = 0; i < programEvents.series.size(); ++i) {
                    // Series target ids feed pendingServiceIds and key eventsA; talents and SI
                    // entries below follow the same pattern with their own list and map.
                    owner.pendingServiceIds.add(programEvents.series.get(i).getTargetId());
                    owner.eventsA.put(programEvents.series.get(i).getTargetId(), programEvents.series.get(i));
                }
            }

            if (programEvents.talent != null) {
                for (int i = 0; i < programEvents.talent.size(); ++i) {
                    owner.pendingNames.add(programEvents.talent.get(i).getTargetId());
                    owner.eventsB.put(programEvents.talent.get(i).getTargetId(), programEvents.talent.get(i));
                }
            }

            if (programEvents.si != null) {
                for (int i = 0; i < programEvents.si.size(); ++i) {
                    owner.pendingTypes.add(programEvents.si.get(i).getTargetId());
                    owner.eventsC.put(programEvents.si.get(i).getTargetId(), programEvents.si.get(i));
                }
            }

            if (programEvents.si != null && programEvents.series != null && programEvents.talent != null
                    && programEvents.si.size() == 0 && programEvents.series.size() == 0 && programEvents.talent.size() == 0) {
                //お気に入りがない場合メッセージを出す
                FavoriteActivity.FavoriteViewImpl holder = (FavoriteActivity.FavoriteViewImpl) owner.view;
                // This branch returns before the timeout task is posted and before
                // loadBangumiApiData, so neither runs when there are no favorites.
                holder.outer.intentProgressBar.setVisibility(View.GONE);
                holder.outer.setContentLayout(R.layout.activity_favorite_none);
                FavoriteListPresenter.bindHeader(owner);
                FavoriteListPresenter.bindHeaderListeners(owner);
                return;
            } else if (!programEvents.series.isEmpty() || !programEvents.si.isEmpty() || !programEvents.talent.isEmpty()) {
                // Set when at least one of the three lists holds an entry.
                owner.urgeEnabled = true;
            }

            if (owner.pendingServiceIds != null || owner.pendingTypes != null || owner.pendingNames != null) {
                //登録件数の合計
                int regScSize = owner.pendingServiceIds.size();
                int regSiSize = owner.pendingTypes.size();
                int regTalentSize = owner.pendingNames.size();
                // registerLimit is the total of the three pending counts; for example, 3 series, 2
                // SI and 1 talent give 6.
                int registerScoreSize = regScSize + regSiSize + regTalentSize;
                owner.registerLimit = registerScoreSize;
            }
        }

        // The timeout is posted before the load starts; a null programEvents skips all of the
        // above but still reaches this post and the load.
        owner.handler.postDelayed(owner.timeoutTask, 60000L);

        // The load uses the owner's id lists and hasCspSi, and its result goes to a new
        // FavoriteBangumiCallback bound to the same owner.
        FavoriteAgent.getInstance().loadBangumiApiData(owner.serviceIds, owner.pendingServiceIds, owner.pendingNames, owner.pendingTypes, owner.hasCspSi, new FavoriteBangumiCallback(owner));
    }
}
