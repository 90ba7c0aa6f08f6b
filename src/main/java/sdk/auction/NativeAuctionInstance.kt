/*
 * Auction instance bound to the native ad unit: it passes NATIVE_AD to the base constructor and
 * returns the same unit from adUnitType.
 */
package sdk.auction

import com.ironsource.mediationsdk.IronSource.AD_UNIT
import org.json.JSONObject
import sdk.auction.config.AuctionConfig

class NativeAuctionInstance(
    auctionController: AuctionController,
    config: AuctionConfig
) :
    AuctionInstance(auctionController, config, AD_UNIT.NATIVE_AD) {
    override fun onConfigReceived(config: JSONObject) {
        throw NullPointerException()
    }

    override fun adUnitType(): AD_UNIT {
        return AD_UNIT.NATIVE_AD
    }
}
