package sdk.auction;

/**
 * Loader of one auction request; AuctionRequestParams only holds it.
 */
public class AuctionLoader {
}
