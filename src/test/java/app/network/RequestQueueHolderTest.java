/*
 * Starts a local HTTP server, points the app's server setting at it through a system property, and
 * sends a CharsetStringRequest through RequestQueueHolder's shared queue. The server records the
 * path it was asked for and answers with Shift_JIS bytes. The test can then check both where the
 * request went and that the body was decoded with the request's charset. The static instance is
 * cleared before and after, so each test builds a queue under the current property.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import jp.co.miletro.ggm.android.Await;

@RunWith(jp.co.miletro.ggm.android.AppRunner.class)
@Config(application = Application.class)
public class RequestQueueHolderTest {
    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the property below reads back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().toString());
            byte[] body = "番組表".getBytes(Charset.forName("Shift_JIS"));
            // The length is the byte count, not the character count, since each of these
            // characters takes two bytes in Shift_JIS.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ggm.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Cleared so that getInstance builds a new queue after the property is set.
        RequestQueueHolder.instance = null;
    }

    @After
    public void stopServer() {
        RequestQueueHolder.instance = null;
        System.clearProperty("ggm.server");
        // 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /** The shared queue runs its dispatchers and sends each url through LinkUtil.toServer. */
    @Test
    public void queueDeliversARequestFromTheServerTheSettingNames() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        CharsetStringRequest request = new CharsetStringRequest(
                "https://www.tv-guide.example/offline/portal.html?area=42", body::set, error::set);
        // The body decodes back to the same text only if the request uses the charset the server
        // encoded with.
        request.charset = "Shift_JIS";

        RequestQueueHolder.getInstance(ApplicationProvider.getApplicationContext()).requestQueue.add(request);

        // Waits for either callback, so a failed request also ends the wait and the next assertion
        // reports it.
        Await.until(() -> body.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals("番組表", body.get());
        // The https URL's host becomes the first path segment on the local server, and the query
        // is kept.
        assertEquals("/www.tv-guide.example/offline/portal.html?area=42", path.get());
    }
}
