package ad.internal

/**
 * The ad served for one impression: its ids, campaign, creative and where a click leads.
 */
data class AdUnit(
    val adId: String,
    val impressionId: String,
    val to: String,
    val cgn: String,
    val creative: String,
    val link: String,
    val deepLink: String = ""
)
