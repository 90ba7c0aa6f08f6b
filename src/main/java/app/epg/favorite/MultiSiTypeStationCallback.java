/*
 * Reports a multi-SI-type station load to a FavoriteLoader: success sets siLoaded and calls
 * onStageReady with the stored listener, and failure calls cancelAllLoads and then forwards the
 * error to the listener when one was supplied.
 */
package app.epg.favorite;

import java.util.HashMap;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;

public class MultiSiTypeStationCallback implements StationDataAgent.IStationAgentMultiSiTypeLoadCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public MultiSiTypeStationCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(HashMap<SiType, StationDataList> result) {
        // The station map is not kept; the flag alone records completion.
        loader.siLoaded = true;
        loader.onStageReady(this.listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        loader.cancelAllLoads();
        if (listener != null) {
            listener.onFailed(error);
        }
    }

}
