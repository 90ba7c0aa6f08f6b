package net.belvevo.sdk.rewardedad.internal.vast;

/**
 * Stand-in for the rewarded-ad SDK's VAST ad model, which no registry serves: RewardedAd only
 * holds it, so it has no members.
 */
public class VastAd {
}
