/*
 * Ties the CS genre load to a FavoriteLoader: a loaded genre list sets talentLoaded and calls
 * onStageReady, and a failure calls cancelAllLoads before forwarding the error to a listener that
 * may be null.
 */
package app.epg.favorite;

import java.util.ArrayList;

import core.model.CsGenre;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;

public class GenreLoadCallback implements GgmGroupAgent.IGgmGroupAgentCsGenreLoadCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public GenreLoadCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(ArrayList<CsGenre> result) {
        loader.talentLoaded = true;
        loader.onStageReady(this.listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        // Cancelling runs first, so the listener hears of the error only after cancelAllLoads has
        // returned.
        loader.cancelAllLoads();
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
