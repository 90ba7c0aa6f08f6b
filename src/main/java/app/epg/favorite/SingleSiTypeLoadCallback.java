/*
 * Receives the station load that StartupLoader starts for any type other than CUSTOM. Success sets
 * stationsLoaded and lets notifyIfLoaded fire onLoaded once genres are also in, while failure
 * resets both flags and forwards the error to a non-null listener.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;

public class SingleSiTypeLoadCallback implements StationDataAgent.IStationAgentSingleSiTypeLoadCallbacks {
    public final StartupLoader loader;
    public final StartupLoader.LoadListener listener;

    public SingleSiTypeLoadCallback(StartupLoader loader, StartupLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(StationDataList result) {
        this.loader.stationsLoaded = true;
        StartupLoader.notifyIfLoaded(loader, listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        loader.reset();
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
