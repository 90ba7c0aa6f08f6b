/*
 * Callback that receives an auction's JSON response together with the ad unit it was run for.
 */
package sdk.auction

import com.ironsource.mediationsdk.IronSource.AD_UNIT
import org.json.JSONObject

interface AuctionResultListener {
    fun onAuctionResult(adUnit: AD_UNIT, response: JSONObject)
}
