/*
 * Stand-ins for the Chartboost SDK's obfuscated classes com.chartboost.sdk.impl.*, which no registry serves:
 * only the members the ad.internal fragments call.
 */
package com.chartboost.sdk.impl

import ad.ConsentScope
import ad.internal.AdState
import ad.internal.OmConfig
import ad.internal.Sdk
import ad.internal.SdkConfig
import java.util.concurrent.atomic.AtomicReference

/** Advertising-ID tracking state. */
enum class q9 { TRACKING_UNKNOWN }

/** Network wrapper; only its class name is read (a log tag). */
class o1

/** Native-ad component; only its class name is read (a log tag). */
class na

/** A tracking event: name, message, location and impression id, with a severity. */
open class o9 @JvmOverloads constructor(
    val name: String?,
    val message: String?,
    val location: String?,
    val impressionId: String?,
    val consentScope: ConsentScope? = null
) {
    @JvmField
    var e: a = a.INFO

    enum class a { INFO, CRITICAL }

    override fun toString(): String = "$name ($e): message=$message location=$location id=$impressionId"
}

/** Impression state. */
enum class s5 { LOADED, DISPLAYED }

/** OM interaction type. */
enum class b6 { CLICK }

/** Request priority. */
enum class o7 { NORMAL }

/** Impression media type. */
enum class r5 { INTERSTITIAL, BANNER }

/** OM creative type with its code. */
enum class h6(private val code: Int) {
    HTML_DISPLAY(0), NATIVE_DISPLAY(1), VIDEO(2), AUDIO(3), DEFINED_BY_JAVASCRIPT(4), UNKNOWN(-1);

    fun b(): Int = code
}

/** OM player state. */
enum class l7 { NORMAL, FULLSCREEN }

/** Video quartile. */
enum class x7 { FIRST, MIDDLE, THIRD }

/** Device orientation. */
enum class g7 { PORTRAIT, LANDSCAPE, PORTRAIT_REVERSE, LANDSCAPE_REVERSE, PORTRAIT_LEFT, PORTRAIT_RIGHT, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }

/** OM impression owner. */
enum class j7 { NATIVE, JAVASCRIPT }

/** Connection type. */
enum class o6 { UNKNOWN, WIFI, CELLULAR_UNKNOWN, CELLULAR_2G, CELLULAR_3G, CELLULAR_4G, CELLULAR_5G }

/**
 * Open Measurement manager: the SDK config (its omConfig), the partner name and the OM script.
 * e() activates the OM SDK when the config enables it; f() tells whether it is enabled.
 */
class w6(@JvmField val d: AtomicReference<SdkConfig?>, private val partnerName: String, private val omScript: String) {
    fun a(): String = partnerName

    fun d(): String = omScript

    fun e() {
        if (f()) ad.internal.OmSdk.instance.activate()
    }

    fun f(): Boolean = d.get()?.omConfig?.isEnabled ?: false
}

/** One ad type's component graph: each part made once, on first use. */
class w(adType: Any) {
    @JvmField val d_4: Any = adType
    @JvmField val b: Parts = Parts()
    @JvmField val g: Any = Any()
    @JvmField val e: Parts = b
    @JvmField val h: Lazy<Any> = lazy { ad.internal.AdPool() }
    @JvmField val l_3: Lazy<Any> = lazy { ad.internal.AdPayload() }
    @JvmField val m: Lazy<Any> = lazy { ad.internal.AdAssetStore() }
    @JvmField val p: Lazy<Any> = lazy { ad.internal.AdCache() }
    @JvmField val s: Lazy<Any> = lazy { ad.internal.AdLoader() }
    @JvmField val t: Lazy<Any> = lazy { ad.internal.ShowTask(w6(AtomicReference(null), "Chartboost", ""), ad.internal.SessionBuilder()) }
    @JvmField val r: Lazy<Any> = lazy { ad.internal.AdEventSource() }

    class Parts {
        private val parts = Any()
        fun a(): Any = parts
        fun f(): Any = parts
        fun g(): Any = parts
        fun p(): Any = parts
    }
}

/** Connector factory over the SDK services. */
class d_2(services: Sdk.Services) {
    @JvmField
    val b: Lazy<Any> = lazy { ad.internal.AdConnector(services) }
}

/** The factory's lambdas: e.a builds the component graph of an ad type, e.b the shared state reference. */
class e {
    class a(private val factory: Any, private val adType: Any) : () -> w {
        override fun invoke(): w = w(adType)
    }

    class b(private val factory: Any) : () -> AtomicReference<AdState> {
        override fun invoke(): AtomicReference<AdState> = AtomicReference(AdState())
    }
}
