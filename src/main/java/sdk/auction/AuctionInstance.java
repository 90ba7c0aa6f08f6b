/*
 * Binds one auction to its controller, its AuctionConfig and the ad unit given at construction,
 * all in final fields; subclasses decide how a received JSON configuration is handled and which ad
 * unit type they report.
 */
package sdk.auction;

import com.ironsource.mediationsdk.IronSource;

import org.json.JSONObject;

import sdk.auction.config.AuctionConfig;

/**
 * The auction of one ad unit; subclasses read their unit's part of the configuration.
 */
public abstract class AuctionInstance {
    public final AuctionController auctionController;
    public final AuctionConfig config;
    public final IronSource.AD_UNIT adUnit;

    public AuctionInstance(AuctionController auctionController, AuctionConfig config, IronSource.AD_UNIT adUnit) {
        this.auctionController = auctionController;
        this.config = config;
        this.adUnit = adUnit;
    }

    /**
     * Inside implementations the parameter named config hides the AuctionConfig field, which must
     * then be reached as this.config.
     */
    public abstract void onConfigReceived(JSONObject config);

    public abstract IronSource.AD_UNIT adUnitType();
}
