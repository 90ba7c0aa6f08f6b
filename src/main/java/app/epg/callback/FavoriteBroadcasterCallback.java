/*
 * Turns the favorite broadcaster map into the manager's list of series target ids. It then resets
 * the other id lists and chains the next step, loading the user's favorite data through
 * FavoriteDataCallback3 on the same manager. A failure at this step shows the error and ends the
 * chain.
 */
package app.epg.callback;

import java.util.ArrayList;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.RemakeBroadcaster;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class FavoriteBroadcasterCallback implements StationDataAgent.IStationAgentFavoriteLoadCallbacks {

    public final FavoriteEditManager target;

    public FavoriteBroadcasterCallback(FavoriteEditManager target) {
        this.target = target;
    }

    @Override
    public void onLoaded(Map<String, ArrayList> remakeBroadcasterMap) {
        target.seriesTargetIds = new ArrayList<>();
        for (Map.Entry<String, ArrayList> remakeBroadcasters : remakeBroadcasterMap.entrySet()) {
            for (RemakeBroadcaster remakeBroadcaster : (ArrayList<RemakeBroadcaster>) remakeBroadcasters.getValue()) {
                if (remakeBroadcaster.getNetworkId() == null) {
                    target.seriesTargetIds.add(remakeBroadcaster.getServiceId());
                } else {
                    // A broadcaster gives its service id alone when the network id is null, and
                    // otherwise service id and network id joined by an underscore; for example,
                    // service 101 on network 4 gives "101_4".
                    target.seriesTargetIds.add(remakeBroadcaster.getServiceId() + "_" + remakeBroadcaster.getNetworkId());
                }
            }
        }

        // 先にリセットしておく
        target.talentTargetIds = new ArrayList<>();
        target.siTargetIds = new ArrayList<>();
        target.programTargetIds = new ArrayList<>();

        FavoriteAgent.getInstance().loadFavoriteData(
                CalraLinPreferences.getUserId(),
                new FavoriteDataCallback3(target));
    }

    @Override
    public void onFailed(GgmError2 error) {
        target.showError(error);
    }
}
