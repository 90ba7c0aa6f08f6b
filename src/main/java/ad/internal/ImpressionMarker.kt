/*
 * Declares the measurement side of one impression: startSession ties a session to the ad's web
 * view and its verification scripts. The other methods forward player events (start with duration
 * and volume, pauses, quartiles, buffering, volume and state) to that session.
 */
package ad.internal

import com.chartboost.sdk.impl.h6
import com.chartboost.sdk.impl.l7
import com.chartboost.sdk.impl.x7

/**
 * The Open Measurement side of an impression: its session and the player's media events.
 */
interface ImpressionMarker {
    fun startSession(mtype: h6, webview: AdWebView, verificationScriptResourcesList: List<VerificationScriptResource>)

    fun onVideoStarted(duration: Float, volume: Float)

    fun onVideoPaused()

    fun onVideoResumed()

    fun onVideoProgress(quartile: x7)

    fun onVideoComplete()

    fun onBufferChanged(buffering: Boolean)

    fun onVolumeChanged(volume: Float)

    fun onStateChanged(state: l7)
}
