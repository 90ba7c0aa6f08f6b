/*
 * A FavoriteLoader listener that ignores start and failure and, once loading completes, asks
 * StationDataAgent to load the non-cached stations with no callback.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;

public final class ReloadOnCompleteListener implements FavoriteLoader.LoadListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
        StationDataAgent.getInstance().loadNonCachedStation(null);
    }

    @Override
    public void onFailed(GgmError2 error) {
    }
}
