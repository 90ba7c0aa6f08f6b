/*
 * A TimerTask that fails a banner instance's load when the load timer fires. It logs the state at
 * timeout and passes onLoadFailed an error with code 608 and the message load timed out.
 */
package app.banner;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.TimerTask;

import ads.mediation.sdk.error.AdError2;

public final class LoadTimeoutTask extends TimerTask {
    public BannerInstance banner;


    @Override
    public final void run() {
        IronLog.INTERNAL.verbose("load timed out state=" + banner.getState());
        AdError2 error = new AdError2(608, "load timed out");
        banner.onLoadFailed(error);
    }

    public LoadTimeoutTask(BannerInstance banner) {
        super();
        this.banner = banner;
    }
}
