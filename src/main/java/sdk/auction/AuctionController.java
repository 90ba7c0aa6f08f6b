package sdk.auction;

/**
 * Controller that owns the auction instances; AuctionInstance only holds it.
 */
public class AuctionController {
}
