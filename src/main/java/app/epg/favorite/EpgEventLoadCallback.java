/*
 * Reports an EPG event request to a FavoriteLoader: success sets seriesLoaded and calls
 * onStageReady with the stored listener, while failure calls cancelAllLoads and then passes the
 * error to the listener if one was given.
 */
package app.epg.favorite;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.miletro.ggm.android.agent.EpgEventAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.epg.EpgEvent;

public class EpgEventLoadCallback implements EpgEventAgent.IEpgEventAgentCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public EpgEventLoadCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(ConcurrentHashMap<String, ArrayList<EpgEvent>> result) {
        // The event map is not kept here; the flag alone records that this request finished.
        loader.seriesLoaded = true;
        loader.onStageReady(listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        loader.cancelAllLoads();
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
