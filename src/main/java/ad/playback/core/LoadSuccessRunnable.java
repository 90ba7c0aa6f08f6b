/*
 * Handles a successful ad load. With an OMID session, it registers the view if one is given and
 * starts the session; each failure goes to the session's listener as error type 3. It then queues
 * an impression of type 5 built from the ad, request, volume snapshot, beacon type, autoplay flag
 * and load time. Next it sends every extra tracker URL marked LOADED. Last, it calls the session
 * reference's onFiveAdLoad.
 */
package ad.playback.core;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import android.view.View;

import com.elvovia.ad.internal.ad.beacon.e_2;

import java.util.List;
import java.util.Objects;

import ad.view.AdSessionRef;
import ad.impression.ImpressionParams;
import ad.playback.core.internal.state.AdRequest2;
import app.ad.model.Ad2;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;
import app.ads.omsdk.OmAdConfig;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import i.e.a.i0.omid.OmidSessionManager;
import app.image.request.FileRequest;
import ad.volume.VolumeState;

public final class LoadSuccessRunnable implements Runnable {

    public final AdEventFactory factory;
    public final AdInfo2 adInfo;
    public final View view;

    public LoadSuccessRunnable(AdEventFactory adEventFactory, AdInfo2 adInfo, View view) {
        this.factory = adEventFactory;
        this.adInfo = adInfo;
        this.view = view;
    }

    @Override
    public final void run() {
        Ad2 ad;
        long loadedTime;

        AdEventFactory adEventFactory = this.factory;
        AdInfo2 adInfo = this.adInfo;
        View view = this.view;
        // The factory is required to be non-null up front so a null fails here, before any OMID
        // call or impression is made.
        Objects.requireNonNull(adEventFactory);
        OmidSession omid = adInfo.omidSession;
        if (omid != null) {
            // Registering the view is skipped when view is null, but the session is still started
            // below.
            if (view != null) {
                Object target = omid.target;
                Result2 registerResult = OmidReflection.invokeOmid(OmidReflection.registerAdViewMethod, void.class, target, view);
                if (!registerResult.success) {
                    AdError2 error = registerResult.error;
                    OmidSession.Listener listener = omid.listener;
                    OmAdConfig adConfig = omid.adUnit;
                    ((OmidSessionManager) listener).reportError(3, adConfig, error);
                }
            }
            // The session is read again from adInfo rather than reusing omid.
            OmidSession currentOmid = adInfo.omidSession;
            Result2 startSessionResult = OmidReflection.invokeOmid(OmidReflection.startSessionMethod, void.class, currentOmid.target);
            if (!startSessionResult.success) {
                AdError2 error = startSessionResult.error;
                OmidSession.Listener listener = currentOmid.listener;
                OmAdConfig adConfig = currentOmid.adUnit;
                ((OmidSessionManager) listener).reportError(3, adConfig, error);
            }
        }
        AdSession session = adEventFactory.session;
        VolumeState snapshot = adEventFactory.eventQueue.current();
        ad = adInfo.ad;
        AdRequest2 request = adInfo.request;
        com.elvovia.ad.internal.beacon.e_2 beaconType = adInfo.beaconType;
        boolean autoPlay = adInfo.autoPlay;
        // loadTime is read under adInfo's monitor, so this read is ordered with any writer that
        // also synchronizes on adInfo.
        synchronized (adInfo) {
            loadedTime = adInfo.loadTime;
        }
        // Impression type 5 with zero elapsed time and zero ratio; only the load time carries a
        // measured value.
        ImpressionParams params = new ImpressionParams(ad, request, 5, snapshot, beaconType, autoPlay, 0L, loadedTime, 0.0d);
        session.impressionQueue.handle(new FileRequest(params, session.requestBuilder, session.httpClient));
        List<ExtraTrackingBeacon> trackers = adInfo.ad.trackers;
        // Ads without trackers have a null list here, and then no LOADED URLs are sent.
        if (trackers != null) {
            for (ExtraTrackingBeacon beacon : trackers) {
                // Only trackers whose event type is LOADED are sent now; others are left for their
                // own events.
                if (beacon.extraTrackingEventType == e_2.LOADED) {
                    adEventFactory.session.sendClick(beacon.url);
                }
            }
        }
        AdListenerHolder holder = adEventFactory.holder;
        AdSessionRef sessionRef = holder.sessionRef.get();
        if (sessionRef != null) {
            sessionRef.onFiveAdLoad(holder.settings);
        }
    }
}
