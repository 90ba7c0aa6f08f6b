/*
 * Holds short checks of small helpers: the TLS socket factory, a text trimmer, a database helper,
 * a handler-backed dispatcher, log tag constants, the ad instance factory and the install-failure
 * report. Each test builds its subject against the Robolectric application and asserts on its
 * output, the main looper or the log.
 */
package ad.internal

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.chartboost.sdk.internal.Model.CBError
import java.time.Duration
import javax.net.ssl.SSLSocket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallPartsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun tlsFactoryAsksTls13FromQOnAndTls12Before() {
        // Builds a fresh socket on each call, so the protocols reflect whatever SDK_INT is at that
        // moment.
        val protocols = { (createSslSocketFactory().createSocket() as SSLSocket).enabledProtocols.toList() }
        assertTrue(protocols().contains("TLSv1.3"))
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT set to P, one level below Q, must drop TLSv1.3 and keep TLSv1.2. The finally
        // block restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertFalse(protocols().contains("TLSv1.3"))
            assertTrue(protocols().contains("TLSv1.2"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun textTrimmerDropsNewlinesAndOuterBlanks() {
        with(TextTrimmer()) {
            // A newline is removed outright, joining a and b. Inner spaces stay, outer tabs,
            // spaces and newlines are trimmed, and blank-only input becomes empty.
            assertEquals("ab", " a\nb ".trimText())
            assertEquals("a b", "\ta b\n".trimText())
            assertEquals("", " \n ".trimText())
        }
    }

    @Test
    fun exoPlayerDatabaseIsAnEmptyVersionOneDatabase() {
        val db = ExoPlayerDatabaseHelper(app).writableDatabase
        assertEquals(1, db.version)
        assertTrue(db.path.endsWith("chartboost_exoplayer.db"))
        db.close()
    }

    @Test
    fun handlerDispatcherRunsCallsLaterOnItsHandler() {
        val calls = mutableListOf<String>()
        val dispatcher = HandlerDispatcher(Handler(Looper.getMainLooper()))
        dispatcher.post { calls.add("now") }
        // Neither call runs synchronously. The plain post runs on the next idle, and the delayed
        // one runs only after the looper clock advances 1000 ms.
        dispatcher.postDelayed(1000) { calls.add("later") }
        assertEquals(emptyList<String>(), calls)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("now"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf("now", "later"), calls)
    }

    @Test
    fun logTagsAreTheSimpleNamesOfTheirClasses() {
        assertEquals("ClickRequest", ClickLogTag.logTag)
        assertEquals("OmSessionWrapper", AdTagHolder.TAG)
        assertEquals("SessionBuilder", SessionTags.tag)
        assertEquals("CBImpressionActivity", ImpressionTags.TAG)
        assertEquals("SimpleNameHolder", SimpleNameHolder().simpleName)
    }

    @Test
    fun adInstanceFactoryHandsEveryInstanceTheSameParts() {
        // The outer lambda returns a builder that receives the eight shared parts, and this
        // builder just lists them for comparison.
        val factory = AdInstanceFactory<List<Any>>(AdType.interstitial, {
            { dataSource, requestHandler, handler, state, executor, connector, helper, trimmer ->
                listOf(dataSource, requestHandler, handler, state, executor, connector, helper, trimmer)
            }
        }, null)
        val first = factory.create()
        val second = factory.create()
        assertNotSame(first, second)
        // Each create gives a new list, yet every part in it is the same instance as in the other
        // list.
        first.indices.forEach { assertSame(first[it], second[it]) }
        assertSame(Looper.getMainLooper(), (first[2] as Handler).looper)
        assertTrue((first[1] as AdRequestHandler).showTask is ShowTask)
    }

    @Test
    fun installRequestFailureIsReported() {
        InstallRequestCallback(NetworkService(), object : RequestBuilder {
            override fun build() = Request(JSONObject())
        }).onRequestFailed(NetworkRequest("https://live.chartboost.com/api/install", JSONObject(), null), CBError("timeout"))
        val reported = ShadowLog.getLogsForTag("ErrorReporter").map { it.msg }
        assertTrue(reported.toString(), reported.any { it.startsWith("install_request_error") && it.contains("message=timeout") })
    }
}
