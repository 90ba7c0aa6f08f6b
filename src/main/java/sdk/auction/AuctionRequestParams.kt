/*
 * Mutable per-ad-unit state for one auction request: status flags, instances, extra parameters,
 * instance names, a current index and a request id.
 */
package sdk.auction

import com.ironsource.mediationsdk.IronSource.AD_UNIT
import com.ironsource.mediationsdk.h_2

class AuctionRequestParams(val adUnit: AD_UNIT) {
    var isBidding = false
    var isReady = false
    var bidderInfo: h_2? = null
    var loader: AuctionLoader? = null
    var isLoaded = false
    var isFinished = false
    var isPaused = false
    val instances: MutableList<AuctionInstanceInfo> = ArrayList<AuctionInstanceInfo>()
    var extraParams: MutableMap<String, Any> = HashMap()
    var instanceNames = mutableListOf<String>()
    var currentIndex = -1
    var requestId = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuctionRequestParams) return false

        // Identity is the ad unit alone, so two requests for the same unit are equal whatever
        // their flags, instances or request id.
        return adUnit == other.adUnit
    }

    override fun hashCode(): Int {
        return adUnit.hashCode()
    }

    override fun toString(): String {
        return "AuctionRequestParams(adUnit=${adUnit})"
    }

}
