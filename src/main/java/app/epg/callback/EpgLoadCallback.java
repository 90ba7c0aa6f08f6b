/*
 * Handles the result of an update check that runs before the EPG loads. It first rebuilds the
 * presenter's request parameters for the current genre, area and date. It then either shows a
 * dialog that ends loading (device info missing, or a forced update) or starts the data load. A
 * CUSTOM SI type goes through StartupLoader with an EpgRetryCallback; any other type calls the
 * presenter's loadData directly. Every step reads and writes the presenter's public fields
 * (requestInfo, loadStatus, dataLoaded, epgLoaded, handler) directly, so this class and
 * EpgPresenterImpl share that state.
 */
package app.epg.callback;

import android.app.Activity;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.CorrectedDeviceInfo;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

import app.dialogs.ErrorDialog;
import app.dialogs.ErrorDialogFragment;
import app.epg.favorite.StartupLoader;
import app.epg.favorite.UpdateChecker;
import app.schedule.BroadcastSchedule;
import app.ui.listeners.EpgFinishCallback;
import app.ui.listeners.EpgLinkCallback;
import app.ui.listeners.EpgUrlListener;

public class EpgLoadCallback implements UpdateChecker.UpdateCheckListener {
    public final EpgPresenterImpl presenter;
    public final Activity activity;

    public EpgLoadCallback(EpgPresenterImpl presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean updateAvailable, boolean isForceUpdate, boolean deviceInfoIsNull) {
        // The area code from user settings and the previous request's today date are both carried
        // into the new request parameters.
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        BroadcastSchedule schedule = presenter.requestInfo;
        // On the first run requestInfo is still null, so a null date is passed and
        // getCurrentDateParams gets no date to keep.
        String date = schedule != null ? schedule.getTodayDate() : null;
        // requestInfo is replaced before any branch runs, so the dialog branches also leave fresh
        // parameters behind.
        presenter.requestInfo = VersionInfoAgent.getInstance().getCurrentDateParams(
                presenter.currentGenre.getSiType(), areaCode, date
        );
        // deviceInfoIsNull takes priority over isForceUpdate. Both dialog branches mark loading
        // finished and cancel the timeout, because no data load follows them.
        if (deviceInfoIsNull) {
            presenter.loadStatus = EpgPresenterImpl.LoadStatus.FINISHED;
            presenter.handler.removeCallbacks(presenter.timeoutRunnable);
            CorrectedDeviceInfo correctedDeviceInfo = DeviceInfoAgent.getInstance().getCorrectedDeviceInfo();
            // A non-null corrected device info means a wrong-carrier dialog that links to its
            // version-up URL. A null one means an unsupported-device dialog whose callback
            // finishes the activity.
            if (correctedDeviceInfo != null) {
                String versionUpUrl = correctedDeviceInfo.getVersionUpUrl();
                // presenter.view must be an EpgActivityCallback here and in the other branches, or
                // the cast throws ClassCastException.
                EpgActivityCallback callback = (EpgActivityCallback) presenter.view;
                String title = callback.activity.getResources().getString(R.string.dialog_wrong_carrier_title);
                String message = callback.activity.getResources().getString(R.string.dialog_wrong_carrier_message);
                ErrorDialog.show(callback.activity, title, message, new EpgLinkCallback(callback, versionUpUrl));
            } else {
                EpgActivityCallback callback = (EpgActivityCallback) presenter.view;
                EpgActivity epgActivity = callback.activity;
                String title = epgActivity.getResources().getString(R.string.dialog_unsupported_device_title);
                String message = callback.activity.getResources().getString(R.string.dialog_unsupported_device_message);
                ErrorDialogFragment.show(epgActivity, title, message, true, new EpgFinishCallback(epgActivity));
            }
        } else if (isForceUpdate) {
            presenter.loadStatus = EpgPresenterImpl.LoadStatus.FINISHED;
            presenter.handler.removeCallbacks(presenter.timeoutRunnable);
            // The version-up URL for the forced update comes from the matched device info, not
            // from the corrected one used in the branch above.
            String url = DeviceInfoAgent.getInstance().getMatchedDeviceInfo().getVersionUpUrl();
            EpgActivityCallback callback = (EpgActivityCallback) presenter.view;
            String title = callback.activity.getResources().getString(R.string.update_dialog_title);
            String message = callback.activity.getResources().getString(R.string.update_dialog_msg);
            ErrorDialog.show(callback.activity, title, message, new EpgUrlListener(callback, url));
        } else {
            // Both flags are cleared before a new load starts, so the presenter treats data and
            // EPG as not yet loaded until the new load sets them.
            presenter.dataLoaded = false;
            presenter.epgLoaded = false;
            // A CUSTOM SI type first loads its station list through StartupLoader.
            // EpgRetryCallback then decides whether loadData is still needed.
            if (presenter.currentGenre.getSiType() != SiType.CUSTOM) {
                presenter.loadData(activity);
            } else {
                new StartupLoader().load(
                        presenter.currentGenre.getSiType(),
                        new EpgRetryCallback(presenter, activity)
                );
            }
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        // The pending timeout is cancelled before the error is handled, so the timeout runnable
        // can't fire after the error has already been reported.
        presenter.handler.removeCallbacks(presenter.timeoutRunnable);
        EpgPresenterImpl.handleError(presenter, error);
    }
}
