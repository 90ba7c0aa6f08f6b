/*
 * Forwards video playback callbacks to an OM ad session held in `session`, publishing each media
 * event through OmBridge once the ad session passes checkSessionActive. startSession, or
 * startAndLoadSession directly, must run first; until a session is set, every callback only logs a
 * debug message. The callbacks log exceptions instead of throwing them to the caller. Per-session
 * flags stop each quartile from being published more than once per playback, and onVideoStarted
 * clears them. releaseObserver is separate from the session: it cancels the pending start task,
 * detaches the pre-draw listener and drops the held view.
 */
package ad.internal

import ad.internal.AdTagHolder.TAG
import app.util.text.TextHelpers
import com.chartboost.sdk.impl.h6
import com.chartboost.sdk.impl.l7
import com.chartboost.sdk.impl.w6
import com.chartboost.sdk.impl.x7
import org.json.JSONObject

/**
 * The manager supplies settings, partner name and config, and the builder creates the
 * configuration, context and media events for each new session.
 */
class ShowTask(val openMeasurementManager: w6, val openMeasurementSessionBuilder: SessionBuilder) : ImpressionMarker {
    /**
     * Replaced on every startAndLoadSession call and left null if session creation fails, which
     * turns every callback into a log-only call.
     */
    var session: OmSessionWrapper? = null
    /**
     * Cleared by releaseObserver, which also tears down what it holds.
     */
    var observer: ObserverHolder? = null

    override fun onVideoPaused() {
        session?.also { session ->
            try {
                // A null result from mediaEventsFor skips publishing without logging anything.
                session.mediaEventsFor("signalMediaPause")?.let { mediaEvents ->
                    OmChecks.checkSessionActive(mediaEvents.adSession)
                    // The pause event carries no parameters, so null is passed as the payload.
                    OmBridge.instance.publishMediaEvent(mediaEvents.adSession.statePublisher.g(), "pause", null)
                }
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoPaused missing om tracker")
    }

    override fun onVolumeChanged(volume: Float) {
        session?.also { session ->
            try {
                // Volume is forwarded to the media events object itself rather than built into
                // JSON here.
                session.mediaEventsFor("signalMediaVolumeChange volume: $volume")?.volumeChange(volume)
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVolumeChanged missing om tracker")
    }

    override fun onVideoStarted(duration: Float, volume: Float) {
        session?.also { session ->
            session.firstQuartileSent = false
            session.midpointSent = false
            session.thirdQuartileSent = false
            try {
                session.mediaEventsFor("signalMediaStart duration: $duration and volume $volume")
                    ?.start(duration, volume)
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoStarted missing om tracker")
    }

    override fun startSession(mtype: h6, webview: AdWebView, verificationScriptResourcesList: List<VerificationScriptResource>) {
        try {
            // startAndLoadSession has its own catches, but its first manager calls sit outside
            // them, so this catch covers failures there.
            startAndLoadSession(mtype, webview, verificationScriptResourcesList)
        } catch (e: Exception) {
            ErrorLogger.debug(Show.TAG, "OMSDK Session error: $e")
        }
    }

    override fun onStateChanged(state: l7) {
        session?.also { session ->
            try {
                session.mediaEventsFor("signalMediaStateChange state: ${state.name}")?.let { mediaEvents ->
                    OmChecks.checkNotNull(state, "PlayerState is null")
                    OmChecks.checkSessionActive(mediaEvents.adSession)
                    val params = JSONObject()
                    // The payload is a JSON object with a single "state" key holding the player
                    // state.
                    OmJsonUtils.put(params, "state", state)
                    OmBridge.instance.publishMediaEvent(
                        mediaEvents.adSession.statePublisher.g(),
                        "playerStateChange",
                        params
                    )
                }
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyStateChanged missing om tracker")
    }

    override fun onVideoProgress(quartile: x7) {
        session?.also { session ->
            when(quartile) {
                x7.FIRST  -> {
                    try {
                        // Once-only guard: for example, two FIRST callbacks in one playback
                        // publish "firstQuartile" only for the first.
                        if(!session.firstQuartileSent) {
                            ErrorLogger.debug(TAG, "Signal media first quartile")
                            session.mediaEventsFor("signalMediaFirstQuartile")?.let { mediaEvents ->
                                OmChecks.checkSessionActive(mediaEvents.adSession)
                                OmBridge.instance.publishMediaEvent(
                                    mediaEvents.adSession.statePublisher.g(),
                                    "firstQuartile",
                                    null
                                )
                            }
                            // Set even when mediaEventsFor returned null, so the quartile counts
                            // as sent. If publishing throws, this line is skipped, and the next
                            // FIRST callback tries again.
                            session.firstQuartileSent = true
                        }
                    } catch(e: java.lang.Exception) {
                        TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                    }
                }
                x7.MIDDLE -> {
                    try {
                        // Same once-only pattern as the first quartile, using midpointSent.
                        if(!session.midpointSent) {
                            ErrorLogger.debug(TAG, "Signal media midpoint")
                            session.mediaEventsFor("signalMediaMidpoint")?.let { mediaEvents ->
                                OmChecks.checkSessionActive(mediaEvents.adSession)
                                OmBridge.instance.publishMediaEvent(
                                    mediaEvents.adSession.statePublisher.g(),
                                    "midpoint",
                                    null
                                )
                            }
                            session.midpointSent = true
                        }
                    } catch(e : java.lang.Exception) {
                        TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                    }

                }
                x7.THIRD  -> {
                    try {
                        // Same once-only pattern, using thirdQuartileSent.
                        if(!session.thirdQuartileSent) {
                            ErrorLogger.debug(TAG, "Signal media third quartile")
                            session.mediaEventsFor("signalMediaThirdQuartile")?.let { mediaEvents ->
                                OmChecks.checkSessionActive(mediaEvents.adSession)
                                OmBridge.instance.publishMediaEvent(
                                    mediaEvents.adSession.statePublisher.g(),
                                    "thirdQuartile",
                                    null
                                )
                            }
                            session.thirdQuartileSent = true
                        }
                    }catch (e: java.lang.Exception) {
                        TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                    }

                }
                else -> Unit
            }
        }?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoProgress missing om tracker")
    }

    override fun onBufferChanged(buffering: Boolean) {
        session?.also { session ->
            if (buffering) {
                try {
                    session.mediaEventsFor("signalMediaBufferStart")?.let { mediaEvents ->
                        OmChecks.checkSessionActive(mediaEvents.adSession)
                        OmBridge.instance.publishMediaEvent(mediaEvents.adSession.statePublisher.g(), "bufferStart", null)
                    }
                } catch (e: Exception) {
                    TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                }
            } else {
                try {
                    session.mediaEventsFor("signalMediaBufferFinish")?.let { mediaEvents ->
                        OmChecks.checkSessionActive(mediaEvents.adSession)
                        OmBridge.instance.publishMediaEvent(mediaEvents.adSession.statePublisher.g(), "bufferFinish", null)
                    }
                } catch (e: Exception) {
                    TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                }
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoBuffer missing om tracker")
    }

    fun startAndLoadSession(adType: h6, webView: AdWebView, verificationScriptResourcesList: List<VerificationScriptResource>) {
        openMeasurementManager.e()
        // The previous session is finished before it is dropped, so only one session is held at a
        // time.
        session?.finishSession()
        session = null
        val sdkSettings = openMeasurementManager.d()
        val partnerName = openMeasurementManager.a()
        // Verification counts as disabled when the config or its omConfig is missing.
        val verificationEnabled = openMeasurementManager.d.get()?.omConfig?.verificationEnabled ?: false
        // Builds the OM ad session together with its ad events and media events
        val omSession = try {
            val configuration = openMeasurementSessionBuilder.createConfiguration(adType)
            val context = openMeasurementSessionBuilder.createContext(
                sdkSettings,
                partnerName,
                verificationScriptResourcesList,
                verificationEnabled,
                adType,
                webView
            )
            // This check runs after the configuration and context are built, so an inactive SDK
            // still ends in the catch below and leaves omSession null.
            if (!OmSdk.instance.isActive) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            OmChecks.checkNotNull(configuration, "AdSessionConfiguration is null")
            OmChecks.checkNotNull(context, "AdSessionContext is null")
            val adSession = OmAdSessionImpl(configuration, context)
            // The web view is registered on the ad session before the ad and media events are
            // created from it.
            adSession.registerAdView(webView)
            val adEvents = OmAdEvents.createAdEvents(adSession)
            val mediaEvents = openMeasurementSessionBuilder.createMediaEvents(adType, adSession)
            SessionBuilder.OmSession(adSession, adEvents, mediaEvents)
        } catch (e: Exception) {
            TextHelpers.logErrorWithException(
                SessionTags.tag,
                "TAG",
                "OMSDK create session exception: ",
                e,
                SessionTags.tag
            )
            // On any failure, session stays null from the reset above, so later callbacks only
            // log.
            null
        }
        omSession?.also {
            session = OmSessionWrapper(it, openMeasurementManager.f())
        }
        session?.also { session ->
            if (session.isOmEnabled) {
                try {
                    // A null adSession only logs; it does not stop the loaded signal below.
                    session.omSession.adSession?.let { adSession ->
                        adSession.start()
                        ErrorLogger.debug(TAG, "Omid session started successfully!")
                    } ?: ErrorLogger.debug(TAG, "Omid start session is null!")
                } catch (e: Exception) {
                    TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                }
            } else {
                ErrorLogger.warn(TAG, "OMSDK start session OM is disabled by the cb config!")
            }
            // The same isOmEnabled flag gates the loaded event, so disabling OM skips both steps
            // and logs a warning for each.
            if (session.isOmEnabled) {
                try {
                    session.omSession.adEvents?.let { adEvents ->
                        adEvents.loaded()
                        ErrorLogger.debug(TAG, "Signal om ad event loaded!")
                    } ?: ErrorLogger.debug(TAG, "Omid load event is null!")
                } catch (e: java.lang.Exception) {
                    TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
                }
            } else ErrorLogger.warn(TAG, "OMSDK signal load OM is disabled by the cb config!")
        } ?: ErrorLogger.debug(Show.TAG, "startAndLoadSession missing tracker")
    }

    override fun onVideoComplete() {
        session?.also { session ->
            try {
                session.mediaEventsFor("signalMediaComplete")?.let { mediaEvents ->
                    OmChecks.checkSessionActive(mediaEvents.adSession)
                    OmBridge.instance.publishMediaEvent(mediaEvents.adSession.statePublisher.g(), "complete", null)
                }
                // Set even when mediaEventsFor returned null, but not when publishing throws.
                session.completeSent = true
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoComplete missing om tracker")
    }

    override fun onVideoResumed() {
        session?.also { session ->
            try {
                session.mediaEventsFor("signalMediaResume")?.let { mediaEvents ->
                    OmChecks.checkSessionActive(mediaEvents.adSession)
                    OmBridge.instance.publishMediaEvent(mediaEvents.adSession.statePublisher.g(), "resume", null)
                }
            } catch (e: Exception) {
                TextHelpers.logErrorWithException(TAG, "TAG", "Error: ", e, TAG)
            }
        } ?: ErrorLogger.debug(Show.TAG, "onImpressionNotifyVideoResumed missing om tracker")
    }

    fun releaseObserver() {
        observer?.apply {
            // The pending start task is cancelled and dropped before the listener is detached.
            startTask?.cancel()
            startTask = null

            treeObserverRef.get()?.let { observer ->
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(onPreDrawListener)
                }
            }
            // The reference is cleared whether or not the listener was removed.
            treeObserverRef.clear()

            view = null
        }
        // After this, a second call to releaseObserver does nothing.
        observer = null
    }
}
