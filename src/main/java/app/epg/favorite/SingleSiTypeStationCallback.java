/*
 * Reports a single-SI-type station load to a FavoriteLoader: success sets siLoaded and calls
 * onStageReady, while failure calls cancelAllLoads and then gives the error to the listener if it
 * is not null.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;

public class SingleSiTypeStationCallback implements StationDataAgent.IStationAgentSingleSiTypeLoadCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public SingleSiTypeStationCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(StationDataList result) {
        // The station list is not stored; only the flag changes.
        this.loader.siLoaded = true;
        this.loader.onStageReady(this.listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        loader.cancelAllLoads();
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
