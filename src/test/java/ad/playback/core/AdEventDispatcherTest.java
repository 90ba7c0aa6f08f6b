/*
 * Drives AdEventDispatcher against a LocalServer and checks what reaches the server and the
 * listener. Running an ImpressionTask sends the impression beacon, then the IMPRESSION tracker,
 * then calls the listener. fireBeacons sends the trackers for a single event. Once finished is
 * set, a further impression still sends its beacon but brings no further tracker request and no
 * further callback. Requests are read in arrival order, so the order of the server.next calls
 * follows the order in which the dispatcher issues them.
 */
package ad.playback.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvovia.ad.internal.ad.beacon.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ad.volume.EventQueue;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdEventDispatcherTest {

    @Test
    public void impressionSendsItsBeaconAndTrackersOnceAndCallsTheListenerUntilFinished() throws Exception {
        try (LocalServer server = new LocalServer()) {
            AdSession session = Fixtures.session();
            AdListenerHolder holder = new AdListenerHolder(Fixtures.SETTINGS);
            Fixtures.Recorder recorder = new Fixtures.Recorder();
            holder.listenerRef.set(recorder);
            EventQueue sound = Fixtures.sound();
            // The same EventQueue fills both sound arguments, and the ad carries exactly one
            // IMPRESSION tracker and one PAUSE tracker.
            AdEventDispatcher dispatcher = new AdEventDispatcher(holder, session, session.requestBuilder, sound, sound,
                    Fixtures.info(Fixtures.ad(Arrays.asList(
                            new ExtraTrackingBeacon(e_2.IMPRESSION, "https://track.ads.example/imp", null),
                            new ExtraTrackingBeacon(e_2.PAUSE, "https://track.ads.example/pause", null)))), false);

            new ImpressionTask(dispatcher, 1500L, 0.75).run();
            String beacon = server.next();
            assertTrue(beacon, beacon.startsWith("GET /beacon.ads.example/v1/beacon?ad=ad-1&"));
            // The task's 1500 ms at ratio 0.75 come back in the query as view_time=1500 and
            // ratio=0.75, alongside slot-1 taken from Fixtures.info.
            assertTrue(beacon, beacon.contains("&ratio=0.75&slot=slot-1&sound=false&type=1&view_time=1500 "));
            assertEquals("GET /track.ads.example/imp ", server.next());
            assertEquals(Collections.singletonList("impression"), recorder.calls);

            // IMPRESSION is sent once per URL, PAUSE each time.
            dispatcher.fireBeacons(e_2.IMPRESSION);
            dispatcher.fireBeacons(e_2.PAUSE);
            dispatcher.fireBeacons(e_2.PAUSE);
            // Only the two PAUSE requests follow. A second IMPRESSION request would show up here
            // or leave the queue non-empty at the end.
            assertEquals("GET /track.ads.example/pause ", server.next());
            assertEquals("GET /track.ads.example/pause ", server.next());

            // After finished is set, the impression beacon below still goes out, but the
            // recorder's list must stay at the single impression.
            dispatcher.finished = true;
            new ImpressionTask(dispatcher, 3000L, 1.0).run();
            assertTrue(server.next().contains("&type=1&view_time=3000 "));
            assertEquals(Collections.singletonList("impression"), recorder.calls);
            // No extra request arrived, so neither the repeated fireBeacons call nor the second
            // impression sent the IMPRESSION tracker again.
            assertTrue(server.requests.isEmpty());
        }
    }
}
