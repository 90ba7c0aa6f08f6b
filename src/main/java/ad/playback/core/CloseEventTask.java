package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.internal.ViewUtils;
import com.elvovia.ad.internal.ad.beacon.e_2;

/**
 * Records a close without telling any listener. It sends beacon type 6 with the given time and
 * ratio, fires the CLOSE tracking URLs and finishes the OmidSession. CloseTask does the same and
 * also notifies the close listeners.
 */
public final class CloseEventTask implements Runnable {

    public final AdEventDispatcher owner;
    public final long elapsedMs;
    public final double ratio;

    public CloseEventTask(AdEventDispatcher owner, long elapsedTime, double progress) {
        this.owner = owner;
        this.elapsedMs = elapsedTime;
        this.ratio = progress;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = this.owner;
        long j = this.elapsedMs;
        double d = this.ratio;
        dispatcher.sendBasicBeacon(6, j, d);
        dispatcher.fireBeacons(e_2.CLOSE);
        OmidSession omidSession = dispatcher.adState.omidSession;
        if (omidSession != null) {
            Object adSession = omidSession.target;
            // This targets the session object in target rather than the media events in data, so
            // it runs even when data is null. A failure is logged only.
            Result2 result = OmidReflection.invokeOmid(OmidReflection.finishSessionMethod, void.class, adSession);
            if (!result.success) {
                ViewUtils.logEvent(omidSession.dispatcher, result.error);
            }
        }
    }
}
