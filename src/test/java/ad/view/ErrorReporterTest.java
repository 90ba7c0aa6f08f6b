/*
 * Checks that ErrorReporter uploads an error only once the ad config reports loaded, by installing
 * params with a fresh resource state in the ServiceLocator singleton and reading what a
 * LocalServer receives. start replaces the singleton's params on each call, and forgetParams
 * clears them after every test so none leak into other tests.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ad.playback.core.AdCollection;
import ad.playback.core.AdRequestBuilder;
import ad.playback.core.LocalServer;
import app.ads.state.AdLoadState;
import app.image.loader.Loaded;
import app.image.loader.ResourceState;
import i.e.a.i0.download.DataFetcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorReporterTest {

    @After
    public void forgetParams() {
        ServiceLocator.getInstance().params = null;
    }

    /**
     * configLoaded sets the loaded flag of the config inside the resource state's entry; the entry
     * holds no ads.
     */
    private static void start(boolean configLoaded) {
        AdLoadState config = new AdLoadState();
        config.isLoaded = configLoaded;
        config.errorCodes = new ArrayList<>();
        ResourceState state = new ResourceState();
        state.lock = new Object();
        state.entry = new Loaded(new AdCollection(new ArrayList<>(), new java.util.HashMap<>(), null), config, 0L);
        AdParams params = new AdParams();
        params.resourceState = state;
        params.serializer = new AdRequestBuilder();
        params.httpClient = new DataFetcher();
        ServiceLocator.getInstance().params = params;
    }

    @Test
    public void anErrorIsUploadedOnceTheConfigHasLoaded() throws Exception {
        try (LocalServer server = new LocalServer()) {
            start(false);
            // Logged while the config is not loaded, this error must not be sent, as the final
            // poll checks.
            ErrorReporter.logError(new IllegalStateException("not yet"));
            start(true);
            ErrorReporter.logError(new IllegalStateException("boom"));

            // The first request received must be the upload of the second error.
            String request = server.next();
            assertTrue(request, request.startsWith("POST /log.fivecdm.com/ander {"));
            JSONObject body = new JSONObject(request.substring(request.indexOf('{')));
            // err carries the throwable's toString, and st a stack trace that names this test
            // class.
            assertEquals("java.lang.IllegalStateException: boom", body.getString("err"));
            assertTrue(body.getString("st").contains("ErrorReporterTest"));
            // No further request arrives within 500 ms, so the first error was not sent in that
            // time.
            assertNull(server.requests.poll(500, TimeUnit.MILLISECONDS));
        }
    }
}
