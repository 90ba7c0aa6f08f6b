/*
 * Decides whether an app update is offered by pairing a device-info load with a version-info load.
 * load clears two flags and starts both loads, and each callback sets its own flag. notifyIfReady
 * acts only when both flags are set: it compares the server version with the built-in one and
 * reports the available, forced and device-missing flags. The flags are cleared after each report
 * and after any failure.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.MatchedDeviceInfo;
import jp.co.miletro.ggm.android.model.VersionInfo;

/**
 * アプリケーションの更新チェックを行うユーティリティ。
 * <p>
 * デバイス情報とバージョン情報の両方がロードされた時点でバージョン比較し、
 * {@link UpdateCheckListener} に結果を通知する。
 * </p>
 */
public class UpdateChecker {

    /**
     * Shared instance; the flags belong to each instance, so callbacks only affect the checker
     * they were built with.
     */
    public static final UpdateChecker instance = new UpdateChecker();

    public boolean deviceLoaded;
    public boolean versionLoaded;

    public static void notifyIfReady(UpdateChecker checker, UpdateCheckListener listener) {
        // Called by both callbacks; the first to arrive returns here and the second produces the
        // result.
        if (!checker.deviceLoaded || !checker.versionLoaded) {
            return;
        }

        VersionInfo versionInfo = VersionInfoAgent.getInstance().getVersionInfo();
        MatchedDeviceInfo deviceInfo = DeviceInfoAgent.getInstance().getMatchedDeviceInfo();

        if (deviceInfo != null) {
            // Stays null unless the server version is newer; null means no update, otherwise it
            // holds the force flag.
            Boolean requiresUpdate = null;
            if (versionInfo != null) {
                String serverVersion = versionInfo.getAppVersion();
                if (serverVersion != null) {
                    String baseVersion = "11.0.2";
                    // 先頭3要素（メジャー.マイナー.パッチ）までを比較対象とする。
                    StringBuilder buffer = new StringBuilder();
                    int dotCount = 0;
                    for (int i = 0; i < baseVersion.length(); i++) {
                        char c = baseVersion.charAt(i);
                        if (c == '.') {
                            dotCount++;
                        }
                        if (dotCount >= 3) {
                            break;
                        }
                        buffer.append(c);
                    }
                    String currentVersion = buffer.toString();
                    // Compared numerically part by part, so "11.0.10" sorts above "11.0.2" and
                    // "9.0.0" below it.
                    int result = compareVersions(serverVersion.trim(), currentVersion);
                    // An equal or older server version leaves requiresUpdate null; for example,
                    // 11.0.2 or 11.0.1 gives available false.
                    if (result > 0) {
                        requiresUpdate = versionInfo.isForceUpdate();
                    }
                }
            }
            // Example: server 11.1.0 with force update false gives available true and force false.
            boolean available = requiresUpdate != null;
            boolean force = available && requiresUpdate;
            if (listener != null) {
                listener.onResult(available, force, false);
            }
        } else if (listener != null) {
            // Missing device info reports no update and sets the third argument, whatever the
            // version data says.
            listener.onResult(false, false, true);
        }

        // Reached only when both flags were set, so each completed pair yields one report and a
        // fresh load is needed for the next.
        checker.deviceLoaded = false;
        checker.versionLoaded = false;
    }

    private static int compareVersions(String a, String b) {
        // Missing trailing parts count as 0, so "11.0" compares equal to "11.0.0".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int cmp = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String s = parts[i].trim();
        long value = 0;
        // Reads only the leading digits of a part, so "2rc1" gives 2 and a part with no leading
        // digit gives 0.
        for (int k = 0; k < s.length() && s.charAt(k) >= '0' && s.charAt(k) <= '9'; k++) {
            value = value * 10 + (s.charAt(k) - '0');
        }
        return value;
    }

    public void load(UpdateCheckListener listener) {
        // Flags are cleared before either load starts, so a flag left set by an earlier check is
        // not counted toward this one.
        this.deviceLoaded = false;
        this.versionLoaded = false;
        // Both callbacks get this checker and listener, and either one may finish first.
        DeviceInfoAgent.getInstance().loadDeviceInfo(new DeviceInfoCallback(this, listener));
        VersionInfoAgent.getInstance().loadVersionInfo(new VersionInfoCallback(this, listener));
    }

    public interface UpdateCheckListener {
        void onResult(boolean updateAvailable, boolean isForceUpdate, boolean deviceInfoIsNull);
        void onFailed(GgmError2 error);
    }
}
