/*
 * Handles a user's click on an ad impression: it reports the click to the server, signals the
 * click to the open measurement tracker and opens the target URL. onDisplayed is the tap entry
 * point. It records the dismiss preference and prefers the deep link when an installed activity
 * can resolve it. It runs handleClick only while clicked is false. handleClick validates the URL,
 * then sends http and https URLs to a task on the opener's executor and other schemes to
 * openNonHttpUrl. The shared fields retargetReinstall, dismissOnClick and clicked carry state
 * between calls, so sendClick reports retarget_reinstall only after onDisplayed has set it.
 */
package ad.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.impl.b6
import com.chartboost.sdk.impl.o7
import com.chartboost.sdk.impl.r5
import com.chartboost.sdk.impl.s5
import com.chartboost.sdk.internal.Model.CBError
import org.json.JSONObject
import java.net.URI
import java.net.URISyntaxException

internal class AdClickHandler(
    val adUnit: AdUnit,
    val urlOpener: UrlOpener,
    val clickRequest: ClickRequest,
    val mediaType: r5,
    val impressionIntermediateCallback: ImpressionIntermediateCallback,
    val openMeasurementImpressionCallback: OpenMeasurementImpressionCallback,
    val adUnitRendererImpressionCallback: AdUnitRendererImpressionCallback
) : ImpressionClickHandler {

    /**
     * Builds the click request body from the ad unit's identifiers and submits it through the
     * network service. Playback and total times are sent only for non-banner impressions when both
     * are non-null; for example, totalTime 15000 and playbackTime 4500 are sent as 15.0 and 4.5.
     */
    override fun sendClick(location: String, playbackTime: Float?, totalTime: Float?) {
        val adId = adUnit.adId
        val to = adUnit.to
        val cgn = adUnit.cgn
        val creative = adUnit.creative
        val impressionMediaType = mediaType
        val reinstall = retargetReinstall
        // A fresh callback is assigned before the request is built, because the request wraps
        // clickRequest itself.
        clickRequest.callback = ClickRequestCallback()
        val request = ApiRequest(
            "https://live.chartboost.com",
            "/api/click",
            clickRequest.bodyBuilder.build(),
            o7.NORMAL,
            clickRequest
        )
        request.isMandatory = true
        SdkUtils.putJson(request.body, "ad_id", adId)
        SdkUtils.putJson(request.body, "to", to)
        SdkUtils.putJson(request.body, "cgn", cgn)
        SdkUtils.putJson(request.body, "creative", creative)
        SdkUtils.putJson(request.body, "location", location)
        // For banners, the creative value written just above is overwritten with an empty string,
        // and any given times are ignored.
        if (impressionMediaType == r5.BANNER) {
            SdkUtils.putJson(request.body, "creative", "")
        } else if (playbackTime != null && totalTime != null) {
            // Times arrive in milliseconds and are sent in seconds
            val divider = 1000f
            SdkUtils.putJson(request.body, "total_time", totalTime / divider)
            SdkUtils.putJson(request.body, "playback_time", playbackTime / divider)
            Logger.e(ClickLogTag.logTag, "TotalDuration: $totalTime PlaybackTime: $playbackTime")
        }
        // The key is omitted while the value is null, which holds until onDisplayed passes its
        // DISPLAYED check.
        reinstall?.let {
            SdkUtils.putJson(request.body, "retarget_reinstall", it)
        }
        clickRequest.networkService.submit(request)
    }

    /**
     * Clearing the flag lets the next onDisplayed open a URL again.
     */
    override fun setClicked(click: Boolean) {
        clicked = click
    }

    /**
     * Bypasses the clicked guard and the deep-link choice in onDisplayed.
     */
    override fun openUrl(context: Context, url: String?, shouldDismiss: Boolean?) {
        handleClick(context, url, shouldDismiss)
    }

    /**
     * Reports a failed open only when the renderer has a callback listener: it tracks a
     * click_invalid_url_error event and notifies a ClickError. Each cast throws ClassCastException
     * if the callbacks are of other types.
     */
    override fun onClickError(url: String, error: CBError.CBClickError) {
        val impressionId = adUnit.impressionId
        (adUnitRendererImpressionCallback as ImpressionController).let { controller ->
            controller.callbackListener?.let {
                val dispatcher = it as AdCallbackDispatcher
                val message = "Click error: " + error.name + " url: " + url
                dispatcher.trackError("click_invalid_url_error", message)
                // Only the two URI errors keep their own code; every other CBClickError becomes
                // INTERNAL.
                val code = when (error) {
                    CBError.CBClickError.URI_INVALID -> ClickError.Code.URI_INVALID
                    CBError.CBClickError.URI_UNRECOGNIZED -> ClickError.Code.URI_UNRECOGNIZED
                    else -> ClickError.Code.INTERNAL
                }
                dispatcher.reporter.notifyClick(
                    impressionId,
                    ClickError(code, Exception(message)),
                    dispatcher.ad,
                    dispatcher.callback
                )
            }
        }
    }

    /**
     * Notifies the click with a null error, then closes the impression only if dismissOnClick is
     * set, it is DISPLAYED, and it is not a banner.
     */
    override fun onDismiss() {
        val impressionId = adUnit.impressionId
        (adUnitRendererImpressionCallback as ImpressionController).let { controller ->
            controller.callbackListener?.let {
                val dispatcher = it as AdCallbackDispatcher
                dispatcher.reporter.notifyClick(impressionId, null, dispatcher.ad, dispatcher.callback)
            }
        }
        if (dismissOnClick) {
            (impressionIntermediateCallback as ImpressionController).let {
                if (it.delegate?.state == s5.DISPLAYED && it.adType != AdType.banner) {
                    it.dismissController.dismiss()
                }
            }
        }
    }

    /**
     * Returns true only when it opened a URL, which needs a DISPLAYED state and clicked false. A
     * non-null shouldDismiss still updates dismissOnClick when the state check fails.
     */
    override fun onDisplayed(context: Context, shouldDismiss: Boolean?, impressionState: s5): Boolean {
        shouldDismiss?.let {
            dismissOnClick = it
        }

        if (impressionState != s5.DISPLAYED) {
            return false
        }

        var targetUri = adUnit.link
        val uri = adUnit.deepLink
        // The deep link is used only when an installed app can handle it
        val canOpenDeepLink = if (uri.isNotEmpty()) {
            try {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.data = Uri.parse(uri)
                    context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
                } catch (e: Exception) {
                    Logger.error("CBURLOpener", "Cannot open URL", e)
                    false
                }
            } catch (e: Exception) {
                Logger.e(DeepLinkLogTag.TAG, "CBImpression try open deep link: $e")
                false
            }
        } else {
            false
        }
        if (canOpenDeepLink) {
            retargetReinstall = true
            targetUri = uri
        } else {
            retargetReinstall = false
        }

        if (!clicked) {
            // The flag is set before opening, so a repeated tap returns false instead of opening
            // the URL twice.
            clicked = true
            (impressionIntermediateCallback as ImpressionController).let {
                it.delegate?.animationFinishRunnable?.show(false)
            }
            handleClick(context, targetUri, dismissOnClick)
            return true
        }

        return false
    }

    /**
     * The open measurement signal goes first, and its exceptions are only logged, so URL opening
     * still runs. A null, empty, unparsable or scheme-less URL, such as the relative path
     * ads/page, fails with URI_INVALID.
     */
    fun handleClick(context: Context, url: String?, dismissOnClick: Boolean?) {
        val omTracker = (openMeasurementImpressionCallback as OpenMeasurementController).omTracker
        if (omTracker != null) {
            try {
                val session = omTracker.getSession("signalUserInteractionClick")
                if (session != null) {
                    val interactionType = b6.CLICK
                    // Checks the interaction type and that the session's ad session is not
                    // finished before publishing adUserInteraction.
                    SdkUtils.checkNotNull(interactionType, "InteractionType is null")
                    SdkUtils.checkNotFinished(session.adSession)
                    val json = JSONObject()
                    OmJsonUtils.put(json, "interactionType", interactionType)
                    val publisher = session.adSession.publisher
                    OmEventPublisher.instance.publish(publisher.g(), "adUserInteraction", json)
                }
            } catch (e: Exception) {
                Logger.e(OmSessionLogTag.TAG, "Error: $e")
            }
        } else {
            Logger.e(OmCallbackLogTag.TAG, "onImpressionNotifyClick missing om tracker")
        }

        if (url.isNullOrEmpty()) {
            urlOpener.onOpenFailure(impressionIntermediateCallback, false, url, CBError.CBClickError.URI_INVALID)
        } else {
            val uri = try {
                URI(url)
            } catch (e: URISyntaxException) {
                null
            }
            if (uri == null) {
                urlOpener.onOpenFailure(impressionIntermediateCallback, false, url, CBError.CBClickError.URI_INVALID)
            } else {
                val scheme = uri.scheme
                if (scheme == null) {
                    urlOpener.onOpenFailure(impressionIntermediateCallback, false, url, CBError.CBClickError.URI_INVALID)
                } else if (scheme != "http" && scheme != "https") {
                    urlOpener.openNonHttpUrl(context, impressionIntermediateCallback, url)
                } else {
                    urlOpener.executor.execute(UrlOpenTask(urlOpener, url, context, impressionIntermediateCallback))
                }
            }
        }

        // A null argument keeps the current dismiss preference, which onDismiss later reads.
        dismissOnClick?.let {
            this.dismissOnClick = it
        }
    }

    /**
     * This stays null until onDisplayed sets it, and it records whether the deep link was chosen.
     */
    var retargetReinstall: Boolean? = null
    var dismissOnClick = false
    @JvmField
    var clicked = false

    /**
     * Has no members; sendClick assigns a new instance to clickRequest.callback.
     */
    class ClickRequestCallback : EventMarker
}
