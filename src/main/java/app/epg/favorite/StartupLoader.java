/*
 * Starts two startup requests, CS genres and the stations for the chosen SI type, and reports once
 * both have succeeded. Each callback sets its own flag and calls notifyIfLoaded, which acts only
 * when both flags are true; a failure in either calls reset. load clears the flags before issuing
 * requests, so each call begins a fresh round.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;

public class StartupLoader {
    public boolean genresLoaded;
    public boolean stationsLoaded;

    public static void notifyIfLoaded(StartupLoader loader, LoadListener listener) {
        if (loader.genresLoaded && loader.stationsLoaded) {
            EpgGenreCore core = UserSettingAgent.getInstance().getStartupEpgGenreCore();
            // A saved CS startup genre that the loaded genres no longer contain is reset before
            // the listener is told.
            if (core.getSiType().isCsSiType() && !GgmGroupAgent.getInstance().hasEpgGenre(core)) {
                UserSettingAgent.getInstance().resetStartupEpgGenre();
            }
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void reset() {
        genresLoaded = false;
        stationsLoaded = false;
    }

    public void load(SiType type, LoadListener listener) {
        genresLoaded = false;
        stationsLoaded = false;

        boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        GgmGroupAgent.getInstance().loadCsGenres(isPremium, new StartupGenreLoadCallback(this, listener));
        // CUSTOM uses the custom EPG station load with a multi-type callback; every other type
        // loads its own stations.
        if (type == SiType.CUSTOM)
            StationDataAgent.getInstance().loadCustomEpgStation(new MultiSiTypeLoadCallback(this, listener));
        else
            StationDataAgent.getInstance().loadStation(type, new SingleSiTypeLoadCallback(this, listener));
    }


    public interface LoadListener {
        void onLoaded();
        void onFailed(GgmError2 error);
    }
}
