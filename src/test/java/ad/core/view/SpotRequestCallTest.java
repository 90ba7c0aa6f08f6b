/*
 * Checks the spot environment request against a local HTTP server on the loopback address. setUp
 * starts a server that records each request URI and answers with the current body. The answer is
 * 200 on the expected path and 404 elsewhere. setUp then points the ggm.server system property at
 * this server, so request URLs target it. Tests cover the query sent, how bad replies and bad URLs
 * surface, and RequestCallable's null result on failure.
 */
package ad.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpotRequestCallTest {
    private static final String PATH = "/spcdnresource-akcf.i-mobile.co.jp/app/apiRich/ad_spot_environment.ashx";
    private HttpServer server;
    private String body;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String lastRequest;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AdManager.instance.context = app;
        // Port 0 lets the system pick a free port, which is read back for the ggm.server property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestURI().toString();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Any path other than PATH gets 404, which gives the /missing call below a failed
            // status.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals(PATH) ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("ggm.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Clears the override so later tests do not send requests to the stopped server.
        System.clearProperty("ggm.server");
        server.stop(0);
    }

    private static AdSpotInfo spot() {
        AdSpotInfo spot = new AdSpotInfo();
        spot.pid = "34816";
        spot.mid = "135002";
        spot.spotId = "342414";
        return spot;
    }

    @Test
    public void requestsTheSpotEnvironmentAndParsesIt() throws Exception {
        body = "{\"result\":\"ok\"}";
        // The query must carry the spot() ids as pid, mid and asid, with spt=android, test=false
        // and no gaid parameter.
        JSONObject reply = (JSONObject) new SpotRequestCall(null, spot()).call();
        assertEquals("ok", reply.getString("result"));

        Uri request = Uri.parse(lastRequest);
        assertEquals(PATH, request.getPath());
        assertEquals("34816", request.getQueryParameter("pid"));
        assertEquals("135002", request.getQueryParameter("mid"));
        assertEquals("342414", request.getQueryParameter("asid"));
        assertEquals("android", request.getQueryParameter("spt"));
        assertEquals("false", request.getQueryParameter("test"));
        assertNull(request.getQueryParameter("gaid"));
    }

    @Test
    public void badJsonAndBadUrlAreErrors() throws Exception {
        body = "<html>";
        assertReason(FailNotificationReason.RESPONSE);
        // An HTML body on a 200 reply surfaces as RESPONSE, while a URL scheme the client cannot
        // open surfaces as PARAM.
        System.setProperty("ggm.server", "nope://127.0.0.1");
        assertReason(FailNotificationReason.PARAM);
    }

    private void assertReason(FailNotificationReason reason) {
        try {
            new SpotRequestCall(null, spot()).call();
            fail();
        } catch (aw e) {
            assertEquals(reason, e.reason);
        }
    }

    @Test
    public void requestCallableGivesNullOnAnyFailure() {
        String base = System.getProperty("ggm.server");
        body = "{\"a\":1}";
        assertEquals(1, new RequestCallable(null, base + PATH).call().optInt("a"));
        // A 404 status and a non-JSON body both give null instead of an exception.
        assertNull(new RequestCallable(null, base + "/missing").call());
        body = "not json";
        assertNull(new RequestCallable(null, base + PATH).call());
    }
}
