package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource SDK's bidder-info type, which no registry serves: this project
 * only holds it (AuctionRequestParams.bidderInfo), so it has no members.
 */
public class h_2 {
}
