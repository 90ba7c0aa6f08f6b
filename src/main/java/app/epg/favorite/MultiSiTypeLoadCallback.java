/*
 * Receives the custom EPG station load that StartupLoader starts for the CUSTOM type: success sets
 * stationsLoaded and calls notifyIfLoaded, and failure clears both flags and forwards the error to
 * a non-null listener.
 */
package app.epg.favorite;

import java.util.HashMap;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;

public class MultiSiTypeLoadCallback implements StationDataAgent.IStationAgentMultiSiTypeLoadCallbacks {
    public final StartupLoader loader;
    public final StartupLoader.LoadListener listener;

    public MultiSiTypeLoadCallback(StartupLoader loader, StartupLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(HashMap<SiType, StationDataList> result) {
        loader.stationsLoaded = true;
        StartupLoader.notifyIfLoaded(loader, listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        // With both flags cleared, a genre load that succeeds afterwards cannot make
        // notifyIfLoaded fire onLoaded.
        loader.reset();
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
