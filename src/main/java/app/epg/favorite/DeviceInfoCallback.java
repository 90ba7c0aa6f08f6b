/*
 * Receives the device-info load result for an UpdateChecker. Success marks the device half as done
 * and lets the checker decide whether both halves are in. Failure stops both loads and reports the
 * error. It shares the checker's two flags with VersionInfoCallback, so either callback can be the
 * one that completes or aborts a check.
 */
package app.epg.favorite;

import java.util.Objects;

import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.CorrectedDeviceInfo;
import jp.co.miletro.ggm.android.model.MatchedDeviceInfo;

/**
 * デバイス情報のロード結果を UpdateChecker へ通知するコールバック。
 */
public class DeviceInfoCallback implements DeviceInfoAgent.IDeviceInfoDataHolderCallbacks {

    public final UpdateChecker checker;
    public final UpdateChecker.UpdateCheckListener listener;

    public DeviceInfoCallback(UpdateChecker checker, UpdateChecker.UpdateCheckListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onLoaded(MatchedDeviceInfo matchedDeviceInfo, CorrectedDeviceInfo correctedDeviceInfo) {
        UpdateChecker checker = this.checker;
        // Only this flag is set; notifyIfReady does nothing until versionLoaded is also true, so
        // the result fires from whichever callback arrives second.
        checker.deviceLoaded = true;
        UpdateChecker.notifyIfReady(checker, listener);
    }

    @Override
    public void onFailed(GgmError2 error) {
        UpdateChecker checker = this.checker;
        Objects.requireNonNull(checker);
        // Both loads are cancelled and both flags cleared, so a version result arriving afterwards
        // finds deviceLoaded false and notifyIfReady returns without a report.
        DeviceInfoAgent.getInstance().cancelLoad();
        VersionInfoAgent.getInstance().cancelLoad();
        checker.deviceLoaded = false;
        checker.versionLoaded = false;
        UpdateChecker.UpdateCheckListener listener = this.listener;
        // A null listener only skips the error report; the cleanup above still happens.
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
