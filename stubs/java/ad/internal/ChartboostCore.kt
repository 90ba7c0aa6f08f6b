/*
 * Stand-ins for the rest of the Chartboost SDK core (renamed into package ad.internal), which no registry
 * serves: the types the fragments name, with only the members they call. An ad service is not rebuilt.
 */
package ad.internal

import android.content.Context
import android.webkit.WebView
import app.consent.ad.Ad
import app.consent.listener.AdEventListener
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.impl.s5
import com.google.android.exoplayer2.offline.Download
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

// Parts whose class name is a log tag.
class CacheTask
class NetworkStateChecker
class OmImpressionTracker
class CacheController
class RawResourceReader
class PlaybackController
class TaggedComponent
class NetworkClient
class FileCaching

// Log tags of their own.
object DeepLinkLogTag { const val TAG = "CBImpression" }
object OmSessionLogTag { const val TAG = "OmSession" }
object OmCallbackLogTag { const val TAG = "OmCallback" }
object Show { @JvmField val TAG: String = SHOW_TAG }

// Parts only named as types.
class AppRequest
class MediaResult
class AdCache
class VideoCacheManager
class AssetLoader
class Session
class EventTracker
class CallbackSender
class TimeoutProvider
class BodyBuilder
class RequestHandler
class AdUnitLoader
class AdUnitRenderer
class AdApiCallbackSender
class Base64Wrapper
class AdState
class AdHelper
class AdPool
class AdPayload
class AdAssetStore
class AdLoader
class AdEventSource
class VerificationScriptResource(val vendor: String, val url: String, val parameters: String?)
interface VideoPlayerCallback
interface VideoPlayerHost
interface VideoPlayer
interface DownloadCallback
interface OpenMeasurementImpressionCallback
interface AdUnitRendererImpressionCallback

class AdConnector(val services: Sdk.Services)

class DownloadWrapper(val download: Download)

/** The WebView an ad is shown in. */
class AdWebView(context: Context) : WebView(context)

/** The ad API over its loader and renderer. */
open class AdApi(
    val adUnitLoader: AdUnitLoader,
    val adUnitRenderer: AdUnitRenderer,
    val sdkConfig: AtomicReference<SdkConfig>,
    val backgroundExecutorService: ScheduledExecutorService,
    val adApiCallbackSender: AdApiCallbackSender,
    val session: Session,
    val base64Wrapper: Base64Wrapper,
)

class AdDataSource(
    val adType: Any, val f: Any, val g: Any, val p: Any,
    val pool: AdPool, val payload: AdPayload, val assets: AdAssetStore, val g2: Any
)

class AdRequestHandler(
    val adType: Any, val g: Any, val f: Any, val p: Any,
    val cache: AdCache, val loader: AdLoader, val showTask: ShowTask, val events: AdEventSource,
    val a: Any, val g2: Any
)

/** The ad's view, shown or hidden. */
open class AdView {
    var visible = true
        private set

    fun show(visible: Boolean) {
        this.visible = visible
    }
}

/** The state of one impression and its view. */
class ImpressionDelegate(@JvmField var state: s5) {
    @JvmField
    var animationFinishRunnable: AdView? = null
}

fun interface DismissController {
    fun dismiss()
}

fun interface ClickReporter {
    fun notifyClick(impressionId: String, error: ClickError?, ad: Ad?, callback: AdEventListener?)
}

/** Relays an impression's events to the app's callback; errors go to the ErrorReporter. */
class AdCallbackDispatcher(@JvmField val reporter: ClickReporter, @JvmField val ad: Ad?, @JvmField val callback: AdEventListener?) {
    fun trackError(name: String, message: String) {
        ErrorReporter.report(TrackingEvent(name, message, ad?.location, ""))
    }
}

/**
 * One impression: its type, state, click handler and dismissal. A link opened after a click ends in
 * onUrlOpened: success dismisses through the click handler, failure reports a click error.
 */
class ImpressionController(
    @JvmField val adType: AdType,
    @JvmField val delegate: ImpressionDelegate?,
    @JvmField val dismissController: DismissController,
    @JvmField var callbackListener: Any?,
) : ImpressionIntermediateCallback, AdUnitRendererImpressionCallback {
    @JvmField
    var clickHandler: ImpressionClickHandler? = null

    override fun onUrlOpened(success: Boolean, url: String?, error: com.chartboost.sdk.internal.Model.CBError.CBClickError?) {
        val handler = clickHandler ?: return
        if (success) handler.onDismiss() else handler.onClickError(url.orEmpty(), error ?: com.chartboost.sdk.internal.Model.CBError.CBClickError.INTERNAL)
    }
}

/** The Open Measurement side of an impression: its session, if any. */
class OpenMeasurementController(@JvmField var omTracker: OmSessionWrapper?) : OpenMeasurementImpressionCallback

/** The ad's type. */
enum class AdType { interstitial, rewarded, banner }

/** The common body every request starts from. */
class Request(@JvmField val body: JSONObject)

/** Watches a view's pre-draw passes until released. */
class ObserverHolder(@JvmField var view: android.view.View?, @JvmField val onPreDrawListener: android.view.ViewTreeObserver.OnPreDrawListener) {
    @JvmField
    var startTask: java.util.TimerTask? = null

    @JvmField
    val treeObserverRef = java.lang.ref.WeakReference(view?.viewTreeObserver)
}
