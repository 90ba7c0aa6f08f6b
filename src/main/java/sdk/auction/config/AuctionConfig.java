package sdk.auction.config;

/**
 * Settings of one ad unit's auction; AuctionInstance only holds them.
 */
public class AuctionConfig {
}
