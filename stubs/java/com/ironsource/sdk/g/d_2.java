package com.ironsource.sdk.g;

/**
 * Stand-in for the ironSource SDK's product-type holder, which no registry serves: only the
 * product enum this project names.
 */
public final class d_2 {
    public enum e_2 {
        RewardedVideo,
        Interstitial,
        Banner,
        OfferWall,
        OfferWallCredits
    }
}
