/*
 * Receives the CS genre load that StartupLoader.load starts. Success sets genresLoaded and calls
 * notifyIfLoaded, which fires onLoaded only when the station load has also finished, whichever
 * ends first; failure resets both flags and forwards the error to the listener when present.
 */
package app.epg.favorite;

import java.util.ArrayList;

import core.model.CsGenre;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;

public class StartupGenreLoadCallback implements GgmGroupAgent.IGgmGroupAgentCsGenreLoadCallbacks {
    public final StartupLoader loader;
    public final StartupLoader.LoadListener listener;

    public StartupGenreLoadCallback(StartupLoader loader, StartupLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(ArrayList<CsGenre> result) {
        loader.genresLoaded = true;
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
