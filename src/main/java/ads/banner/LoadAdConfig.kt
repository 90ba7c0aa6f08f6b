/*
 * Holds per-load options: network name, bidding flag and optional test-ads flag.
 */
package ads.banner

class LoadAdConfig(
    val adNetworkName: String?,
    val isBiddingNetwork: Boolean,
    val useTestAds: Boolean?
)
