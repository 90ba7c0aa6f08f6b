/*
 * Assembles an OM session from three parts: a configuration that names the owners of events, a
 * context that binds the partner, the script and the web view, and media events only for video.
 * The resulting parts are kept together in OmSession, whose fields are all nullable.
 */
package ad.internal

import com.chartboost.sdk.impl.h6
import com.chartboost.sdk.impl.j7

/**
 * Builds the parts of an OM session: its configuration and context, and media events for video.
 */
class SessionBuilder {
    /** Native code owns the impression; for video it also owns the media events. */
    fun createConfiguration(adType: h6): AdSessionConfiguration =
        AdSessionConfiguration(j7.NATIVE, if (adType == h6.VIDEO) j7.NATIVE else null)

    /** Verification scripts are passed only when the config enables verification. */
    fun createContext(
        omScript: String?,
        partnerName: String,
        verificationScriptResources: List<VerificationScriptResource>,
        verificationEnabled: Boolean,
        adType: h6,
        webView: AdWebView
    ): AdSessionContext =
        AdSessionContext(partnerName, omScript, if (verificationEnabled) verificationScriptResources else emptyList(), webView)

    /**
     * For example, h6.VIDEO gives MediaEvents bound to adSession, and every other type gives null,
     * so OmSessionWrapper publishes no media events for it.
     */
    fun createMediaEvents(adType: h6, adSession: AdSession): MediaEvents? =
        if (adType == h6.VIDEO) MediaEvents(adSession) else null

    /**
     * All three parts may be null; OmSessionWrapper finishes adSession and returns mediaEvents
     * only when they are present.
     */
    class OmSession(val adSession: AdSession?, val adEvents: AdEvents?, val mediaEvents: MediaEvents?)
}
