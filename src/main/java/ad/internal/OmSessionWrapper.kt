/*
 * Wraps one impression's OM session behind a single switch: every media-event lookup goes through
 * mediaEventsFor, which logs and returns null when OM is off. The four flags record which video
 * milestones were already sent for this impression.
 */
package ad.internal

/**
 * The live OM session of an impression and which quartile and completion events it has sent.
 * With OM disabled by the config it gives no media events, so nothing is published.
 */
class OmSessionWrapper(val omSession: SessionBuilder.OmSession, val isOmEnabled: Boolean) {
    var firstQuartileSent = false
    var midpointSent = false
    var thirdQuartileSent = false
    var completeSent = false

    /**
     * The session's media events, or null when OM is disabled or the ad has none; label names the
     * signal in the log.
     */
    fun mediaEventsFor(label: String): MediaEvents? {
        if (!isOmEnabled) {
            ErrorLogger.warn(AdTagHolder.TAG, "$label: OM is disabled by the cb config")
            return null
        }
        ErrorLogger.debug(AdTagHolder.TAG, label)
        return omSession.mediaEvents
    }

    /**
     * This is the same lookup under another name, and it logs the label the same way.
     */
    fun getSession(label: String): MediaEvents? = mediaEventsFor(label)

    fun finishSession() {
        // When adSession is null nothing is finished, and the sent flags are not reset.
        omSession.adSession?.finish()
    }
}
