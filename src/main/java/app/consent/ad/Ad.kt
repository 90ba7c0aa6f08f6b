package app.consent.ad

/**
 * Each ad is tied to a location string.
 */
interface Ad {
    val location: String

    /**
     * Requests the ad to be shown
     */
    fun show()
}
