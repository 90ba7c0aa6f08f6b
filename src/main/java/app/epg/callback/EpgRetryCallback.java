/*
 * Continues a CUSTOM-genre EPG load after StartupLoader finishes. If StationListManager holds
 * stations, the presenter loads data as usual. Otherwise loading is marked finished and the EPG is
 * rendered at once with no data. Failures cancel the timeout and go to handleError, the same as in
 * EpgLoadCallback.
 */
package app.epg.callback;

import android.app.Activity;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

import app.epg.favorite.StartupLoader.LoadListener;
import app.epg.favorite.StationListManager;

public class EpgRetryCallback implements LoadListener {
    public final EpgPresenterImpl presenter;
    public final Activity activity;

    public EpgRetryCallback(EpgPresenterImpl presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        if (StationListManager.instance.getStationCount() > 0) {
            presenter.loadData(activity);
        } else {
            // With zero stations there is nothing to fetch, so loadStatus is set to FINISHED
            // before renderEpg and no loadData call follows.
            presenter.loadStatus = EpgPresenterImpl.LoadStatus.FINISHED;
            EpgPresenterImpl.renderEpg(presenter, activity);
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        presenter.handler.removeCallbacks(presenter.timeoutRunnable);
        EpgPresenterImpl.handleError(presenter, error);
    }
}
