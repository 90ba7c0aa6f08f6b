/*
 * Checks that ShowTask forwards video events to a measurement session as JavaScript evaluated in
 * the ad's web view. It also checks that nothing is sent when the config turns this off. showTask
 * builds the task from an SdkConfig whose OmConfig takes omEnabled as its first flag. Each test
 * starts a VIDEO session on a fresh AdWebView before sending events.
 */
package ad.internal

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.chartboost.sdk.impl.h6
import com.chartboost.sdk.impl.w6
import com.chartboost.sdk.impl.x7
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowTaskTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun showTask(omEnabled: Boolean) =
        ShowTask(w6(AtomicReference(SdkConfig(omConfig = OmConfig(omEnabled, false))), "Chartboost", "omid.js"), SessionBuilder())

    @Test
    fun videoEventsReachTheSessionAndEachQuartileOnlyOncePerStart() {
        val task = showTask(true)
        val webView = AdWebView(app)
        task.startSession(h6.VIDEO, webView, emptyList())
        // Only the latest evaluated script is visible, so each assertion checks the event from the
        // call just before it.
        val published = { shadowOf(webView).lastEvaluatedJavascript }
        assertEquals("omidBridge.publishMediaEvent(\"loaded\")", published())

        task.onVideoStarted(30f, 1f)
        // The float arguments 30f and 1f appear in the event as duration 30 and mediaPlayerVolume
        // 1.
        assertEquals("omidBridge.publishMediaEvent(\"start\", {\"duration\":30,\"mediaPlayerVolume\":1})", published())
        task.onVideoProgress(x7.FIRST)
        assertEquals("omidBridge.publishMediaEvent(\"firstQuartile\")", published())
        task.onVideoProgress(x7.MIDDLE)
        // A quartile already sent since the last start is not sent again, so the last script is
        // still midpoint.
        task.onVideoProgress(x7.FIRST)
        assertEquals("omidBridge.publishMediaEvent(\"midpoint\")", published())
        // a restart sends the quartiles again
        task.onVideoStarted(30f, 1f)
        task.onVideoProgress(x7.FIRST)
        assertEquals("omidBridge.publishMediaEvent(\"firstQuartile\")", published())
        task.onBufferChanged(true)
        assertEquals("omidBridge.publishMediaEvent(\"bufferStart\")", published())
        task.onVideoComplete()
        assertEquals("omidBridge.publishMediaEvent(\"complete\")", published())
    }

    @Test
    fun nothingIsPublishedWhenTheConfigDisablesOpenMeasurement() {
        val task = showTask(false)
        val webView = AdWebView(app)
        task.startSession(h6.VIDEO, webView, emptyList())
        task.onVideoStarted(30f, 1f)
        task.onVideoProgress(x7.FIRST)
        // With the flag off, not even the loaded event from startSession is evaluated.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }
}
