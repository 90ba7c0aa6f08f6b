/*
 * Builds the shared test objects. ad creates a movie Ad2 with id ad-1 and the given trackers. info
 * wraps that ad with a request for slot-1 and a 1000 ms load time. session wires the request
 * builder, fetcher and one handler for both the impression and click queues. Tests pass these into
 * holders, dispatchers and factories and read the results from LocalServer and the Recorder.
 */
package ad.playback.core;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.beacon.e_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ad.playback.core.internal.state.AdInfo2;
import ad.playback.core.internal.state.AdRequest2;
import ad.view.AdListener2;
import ad.view.AdSessionRef;
import ad.view.AdSettings;
import ad.volume.EventQueue;
import ad.volume.SoundDefaults;
import app.ad.model.Ad2;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.image.request.RequestHandler;
import i.e.a.i0.download.DataFetcher;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;

/** An ad, its session and a listener that records the callbacks by name. */
final class Fixtures {

    /**
     * An anonymous AdSettings with no overrides, shared by every test that builds an
     * AdListenerHolder.
     */
    static final AdSettings SETTINGS = new AdSettings() {
    };

    static Ad2 ad(List<ExtraTrackingBeacon> trackers) {
        // Two groups are passed into the ad as its min and max groups: one needs 1000 ms at ratio
        // 0.5, the other 2000 ms at ratio 1.0.
        BeaconGroup min = new BeaconGroup(16, new BeaconCondition(1, 1, 1000L, 0.5), new ArrayList<>());
        BeaconGroup max = new BeaconGroup(14, new BeaconCondition(1, 1, 2000L, 1.0), new ArrayList<>());
        // Most of the other arguments are null, zero or empty lists. The id ad-1 is what beacon
        // queries show as ad=ad-1.
        return new Ad2("ad-1", CreativeType.MOVIE, "title", 0L, new CcId(1, 2, 3), 0L, 15000, 1, 1, null, null, 1,
                null, null, null, null, 0, new Resource("https://cdn.ads.example/v.mp4", null, 0, 0), null, null, null, null,
                null, null, null, null, null, new ArrayList<>(), new ArrayList<>(), trackers, 0.0, min, max, null, null, null,
                new ArrayList<>());
    }

    static AdSession session() {
        AdSession session = new AdSession();
        session.requestBuilder = new AdRequestBuilder();
        session.httpClient = new DataFetcher();
        session.impressionQueue = new RequestHandler();
        // Impressions and clicks share one RequestHandler, so both kinds of request leave through
        // the same queue.
        session.clickQueue = session.impressionQueue;
        // Starts empty, so every load error is uploaded until a test adds its code here.
        session.allowedErrorCodes = new HashSet<>();
        return session;
    }

    static AdInfo2 info(Ad2 ad) {
        // slot-1 becomes slot=slot-1 in beacon queries, and 1000L is what the load beacon reports
        // as load_time=1000.
        return new AdInfo2(ad, new AdRequest2("slot-1", 2), e_2.NOT_MOVIE, false, null, 1000L);
    }

    static EventQueue sound() {
        return new EventQueue(new SoundDefaults(1, 1));
    }

    /** Records the AdListener2 and AdSessionRef callbacks it gets. */
    static final class Recorder implements AdListener2, AdSessionRef {
        /**
         * Callback names in call order. Tests compare the whole list, so an extra or a missing
         * callback fails them.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onFiveAdClick(AdSettings ad) { calls.add("click"); }
        @Override public void onFiveAdClose(AdSettings ad) { calls.add("close"); }
        @Override public void onFiveAdImpression(AdSettings ad) { calls.add("impression"); }
        @Override public void onFiveAdPause(AdSettings ad) { calls.add("pause"); }
        @Override public void onFiveAdResume(AdSettings ad) { calls.add("resume"); }
        @Override public void onFiveAdStart(AdSettings ad) { calls.add("start"); }
        @Override public void onFiveAdReplay(AdSettings ad) { calls.add("replay"); }
        @Override public void onFiveAdRecover(AdSettings ad) { calls.add("recover"); }
        @Override public void onFiveAdStall(AdSettings ad) { calls.add("stall"); }
        @Override public void onFiveAdViewThrough(AdSettings ad) { calls.add("viewThrough"); }
        /**
         * Error callbacks append their code, giving entries such as loadError SUPPRESSED that
         * tests match exactly.
         */
        @Override public void onFiveAdViewError(AdSettings ad, FiveAdErrorCode errorCode) { calls.add("viewError " + errorCode); }
        @Override public void onFiveAdLoad(AdSettings ad) { calls.add("load"); }
        @Override public void onFiveAdLoadError(AdSettings ad, FiveAdErrorCode errorCode) { calls.add("loadError " + errorCode); }
    }
}
