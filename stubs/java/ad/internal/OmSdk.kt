/*
 * Stand-ins for the Open Measurement SDK classes bundled (renamed into package ad.internal) with the
 * Chartboost SDK, which no registry serves: a session tied to the ad's WebView, and its ad and media events
 * published to that WebView's JavaScript as omidBridge calls.
 */
package ad.internal

import android.webkit.WebView
import com.chartboost.sdk.impl.j7
import org.json.JSONObject

class OmSdk {
    var isActive = false
        private set

    fun activate() {
        isActive = true
    }

    companion object {
        @JvmField
        val instance = OmSdk()
    }
}

class AdSessionConfiguration(@JvmField val impressionOwner: j7, @JvmField val mediaEventsOwner: j7?)

class AdSessionContext(
    @JvmField val partnerName: String,
    @JvmField val omScript: String?,
    @JvmField val verificationScriptResources: List<VerificationScriptResource>,
    @JvmField val webView: WebView,
)

/** Holds the WebView a session publishes to. */
class AdSessionStatePublisher {
    private var webView: WebView? = null

    fun a(view: WebView?) {
        webView = view
    }

    fun g(): WebView? = webView
}

open class AdSession(@JvmField val configuration: AdSessionConfiguration, @JvmField val context: AdSessionContext) {
    @JvmField
    val statePublisher = AdSessionStatePublisher()

    @JvmField
    val publisher = statePublisher

    var isStarted = false
        private set

    var isFinished = false
        private set

    fun registerAdView(view: WebView) {
        statePublisher.a(view)
    }

    fun start() {
        isStarted = true
    }

    fun finish() {
        isFinished = true
        statePublisher.a(null)
    }
}

class OmAdSessionImpl(configuration: AdSessionConfiguration, context: AdSessionContext) : AdSession(configuration, context)

class AdEvents(@JvmField val adSession: AdSession) {
    fun loaded() {
        OmChecks.checkSessionActive(adSession)
        OmBridge.instance.publishMediaEvent(adSession.statePublisher.g(), "loaded", null)
    }
}

object OmAdEvents {
    @JvmStatic
    fun createAdEvents(adSession: AdSession): AdEvents = AdEvents(adSession)
}

class MediaEvents(@JvmField val adSession: AdSession) {
    /**
     * This stub checks only that the session is started and not finished; the Open Measurement
     * SDK's MediaEvents.start also throws IllegalArgumentException for a duration of zero or
     * below, or a volume outside 0 to 1.
     */
    fun start(duration: Float, volume: Float) {
        OmChecks.checkSessionActive(adSession)
        val json = JSONObject()
        OmJsonUtils.put(json, "duration", duration)
        OmJsonUtils.put(json, "mediaPlayerVolume", volume)
        OmBridge.instance.publishMediaEvent(adSession.statePublisher.g(), "start", json)
    }

    /**
     * The Open Measurement SDK also rejects a volume outside 0 to 1 here, which this stub does not
     * check.
     */
    fun volumeChange(volume: Float) {
        OmChecks.checkSessionActive(adSession)
        val json = JSONObject()
        OmJsonUtils.put(json, "mediaPlayerVolume", volume)
        OmBridge.instance.publishMediaEvent(adSession.statePublisher.g(), "volumeChange", json)
    }
}

object OmChecks {
    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkSessionActive(adSession: AdSession) {
        if (!adSession.isStarted) throw IllegalStateException("AdSession is not started")
        if (adSession.isFinished) throw IllegalStateException("AdSession is finished")
    }
}

object OmJsonUtils {
    @JvmStatic
    fun put(json: JSONObject, key: String, value: Any?) {
        json.put(key, if (value is Enum<*>) value.name.lowercase() else value)
    }
}

/** Publishes an event to the session's WebView as a JavaScript call. */
class OmBridge {
    fun publishMediaEvent(webView: WebView?, event: String, params: JSONObject?) {
        webView?.evaluateJavascript("omidBridge.publishMediaEvent(\"$event\"" + (params?.let { ", $it" } ?: "") + ")", null)
    }

    companion object {
        @JvmField
        val instance = OmBridge()
    }
}

class OmEventPublisher {
    fun publish(webView: WebView?, event: String, params: JSONObject?) {
        webView?.evaluateJavascript("omidBridge.publishAdEvent(\"$event\"" + (params?.let { ", $it" } ?: "") + ")", null)
    }

    companion object {
        @JvmField
        val instance = OmEventPublisher()
    }
}
