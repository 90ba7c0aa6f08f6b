/*
 * Exercises the click path for an ad unit: the click report and the opening of its links. A
 * loopback server stands in for the click endpoint and queues each posted JSON body, and
 * ggm.server points the request code at it. The handler helper wires a dispatcher that records
 * click ids and errors, and a controller that counts dismissals. It also wires an opener that runs
 * tasks at once and a click body starting from {"app":"app1"}, then sets the handler back on the
 * controller.
 */
package ad.internal

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.impl.r5
import com.chartboost.sdk.impl.s5
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdClickHandlerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: HttpServer
    /**
     * The click is posted from another thread, so tests wait on this queue with poll rather than
     * reading a plain list.
     */
    private val posted = LinkedBlockingQueue<JSONObject>()
    private val clicks = mutableListOf<Pair<String, ClickError?>>()
    private var dismissed = 0

    private val adUnit = AdUnit("ad1", "imp1", "to1", "cgn1", "creative1", "https://shop.example/landing", "shopapp://item/1")

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/live.chartboost.com/api/click") { exchange ->
            posted.add(JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8)))
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        System.setProperty("ggm.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        System.clearProperty("ggm.server")
        server.stop(0)
    }

    private fun handler(mediaType: r5): AdClickHandler {
        val dispatcher = AdCallbackDispatcher({ id, error, _, _ -> clicks.add(id to error) }, null, null)
        val controller = ImpressionController(AdType.interstitial, ImpressionDelegate(s5.DISPLAYED), { dismissed++ }, dispatcher)
        val clickRequest = ClickRequest(NetworkService(), object : RequestBuilder {
            override fun build() = Request(JSONObject().put("app", "app1"))
        })
        // Because the opener runs each task inline, an activity start is visible as soon as
        // onDisplayed returns.
        return AdClickHandler(adUnit, UrlOpener { it.run() }, clickRequest, mediaType, controller, OpenMeasurementController(null), controller)
            .also { controller.clickHandler = it }
    }

    @Test
    fun sendClickPostsTheClickToTheClickEndpoint() {
        handler(r5.INTERSTITIAL).sendClick("home", 4500f, 15000f)
        // poll returns null on timeout, and the !! then fails the test instead of letting it hang.
        val body = posted.poll(2, TimeUnit.MINUTES)!!
        assertEquals("app1", body.getString("app"))
        assertEquals("ad1", body.getString("ad_id"))
        assertEquals("to1", body.getString("to"))
        assertEquals("cgn1", body.getString("cgn"))
        assertEquals("creative1", body.getString("creative"))
        assertEquals("home", body.getString("location"))
        // Times go in as milliseconds and come out as seconds: 15000 becomes total_time 15.0 and
        // 4500 becomes playback_time 4.5.
        assertEquals(15.0, body.getDouble("total_time"), 1e-6)
        assertEquals(4.5, body.getDouble("playback_time"), 1e-6)
        assertFalse(body.has("retarget_reinstall"))

        handler(r5.BANNER).sendClick("top", 4500f, 15000f)
        val banner = posted.poll(2, TimeUnit.MINUTES)!!
        // For r5.BANNER the body keeps creative as an empty string and leaves total_time out.
        assertEquals("", banner.getString("creative"))
        assertFalse(banner.has("total_time"))
    }

    @Test
    fun aClickOpensTheDeepLinkWhenAnAppHandlesItElseTheLinkOnlyOnce() {
        val handler = handler(r5.INTERSTITIAL)
        // With no app resolving the deep link, the landing link opens and the click is reported
        // once, as imp1 with no error.
        assertTrue(handler.onDisplayed(app, null, s5.DISPLAYED))
        assertEquals(Uri.parse("https://shop.example/landing"), shadowOf(app).nextStartedActivity.data)
        // the second click opens nothing
        assertFalse(handler.onDisplayed(app, null, s5.DISPLAYED))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("imp1" to null), clicks)

        val resolve = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "shop.app"; name = "Item" } }
        // Registering an activity for the deep-link intent is what makes the handler prefer the
        // deep link.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://item/1")), resolve)
        val deepLinked = handler(r5.INTERSTITIAL)
        assertTrue(deepLinked.onDisplayed(app, true, s5.DISPLAYED))
        assertEquals(Uri.parse("shopapp://item/1"), shadowOf(app).nextStartedActivity.data)
        // The counter reaches 1 only through the deep-linked open, because the earlier
        // landing-link open did not dismiss.
        assertEquals(1, dismissed)
        deepLinked.sendClick("home", null, null)
        // After a deep-linked open, the next click report carries retarget_reinstall as true.
        assertTrue(posted.poll(2, TimeUnit.MINUTES)!!.getBoolean("retarget_reinstall"))
    }

    @Test
    fun anInvalidLinkIsReportedAsAClickError() {
        handler(r5.INTERSTITIAL).openUrl(app, "", null)
        handler(r5.INTERSTITIAL).openUrl(app, "no scheme", null)
        // An empty string and a string with no scheme are both reported as URI_INVALID and start
        // no activity.
        assertEquals(listOf(ClickError.Code.URI_INVALID, ClickError.Code.URI_INVALID), clicks.map { it.second!!.code })
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(handler(r5.INTERSTITIAL).onDisplayed(app, null, s5.LOADED))
    }
}
