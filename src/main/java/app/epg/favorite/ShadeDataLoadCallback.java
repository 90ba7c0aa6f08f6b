package app.epg.favorite;

import java.util.ArrayList;

import app.schedule.ProgramRecord;
import jp.co.miletro.ggm.android.agent.ShadeDataAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;

/**
 * Shade stage: unlike the station, genre and event stages, success goes to completeLoad, not
 * onStageReady.
 */
public class ShadeDataLoadCallback implements ShadeDataAgent.IShadeDataHolderCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public ShadeDataLoadCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(ArrayList<ProgramRecord> result) {
        loader.largeBangumiLoaded = true;
        loader.completeLoad(this.listener);
    }

    @Override
    public void onFailed(DEPRECATED_GgmError error) {
        // The shade is optional, so a failed load counts as done, like a missing URL or empty body.
        loader.largeBangumiLoaded = true;
        loader.completeLoad(this.listener);
    }
}
