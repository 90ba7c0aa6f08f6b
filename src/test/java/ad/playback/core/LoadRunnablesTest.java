/*
 * Runs the load-outcome runnables directly, with requests caught by a LocalServer.
 * LoadSuccessRunnable sends the load beacon (type=5 with the load time) and the LOADED tracker but
 * not the CLOSE one, then reports load to the session reference. LoadErrorRunnable always calls
 * back with the error, but uploads it only when its code is missing from the session's
 * allowed-error set.
 */
package ad.playback.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvovia.ad.internal.ad.beacon.e_2;
import com.elvovia.ad.internal.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ad.playback.core.internal.state.AdRequest2;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadRunnablesTest {

    @Test
    public void loadSuccessQueuesTheLoadBeaconAndLoadedTrackersThenCallsBack() throws Exception {
        try (LocalServer server = new LocalServer()) {
            AdSession session = Fixtures.session();
            AdListenerHolder holder = new AdListenerHolder(Fixtures.SETTINGS);
            Fixtures.Recorder recorder = new Fixtures.Recorder();
            // The recorder goes into sessionRef rather than listenerRef, since the load callbacks
            // are expected through the session reference.
            holder.sessionRef.set(recorder);
            AdEventFactory factory = new AdEventFactory(holder, session, Fixtures.sound());

            // The ad has a LOADED and a CLOSE tracker, and only the LOADED one may be requested
            // after the load beacon.
            new LoadSuccessRunnable(factory, Fixtures.info(Fixtures.ad(Arrays.asList(
                    new ExtraTrackingBeacon(e_2.LOADED, "https://track.ads.example/loaded", null),
                    new ExtraTrackingBeacon(e_2.CLOSE, "https://track.ads.example/close", null)))), null).run();

            String beacon = server.next();
            assertTrue(beacon, beacon.contains("load_time=1000") && beacon.contains("&type=5&"));
            assertEquals("GET /track.ads.example/loaded ", server.next());
            assertEquals(Collections.singletonList("load"), recorder.calls);
        }
    }

    @Test
    public void loadErrorUploadsUnlessTheCodeIsAllowedAndCallsBack() throws Exception {
        try (LocalServer server = new LocalServer()) {
            AdSession session = Fixtures.session();
            // Putting SUPPRESSED's errorId in the allowed set is what keeps the first error from
            // being uploaded.
            session.allowedErrorCodes.add(t.SUPPRESSED.errorId);
            AdListenerHolder holder = new AdListenerHolder(Fixtures.SETTINGS);
            Fixtures.Recorder recorder = new Fixtures.Recorder();
            holder.sessionRef.set(recorder);
            AdEventFactory factory = new AdEventFactory(holder, session, Fixtures.sound());
            AdRequest2 request = new AdRequest2("slot-9", 1);

            new LoadErrorRunnable(factory, request, new AdError2(t.SUPPRESSED)).run();
            // Both errors use slot-9, so the single upload must come from NO_CACHED_AD. The
            // callbacks still arrive for both, in run order.
            new LoadErrorRunnable(factory, request, new AdError2(t.NO_CACHED_AD)).run();

            String upload = server.next();
            assertTrue(upload, upload.startsWith("GET /beacon.ads.example/v1/beacon?error=NO_CACHED_AD&slot=slot-9&"));
            assertEquals(Arrays.asList("loadError SUPPRESSED", "loadError NO_CACHED_AD"), recorder.calls);
            // The empty queue confirms that the SUPPRESSED error sent nothing.
            assertTrue(server.requests.isEmpty());
        }
    }
}
