package sdk.auction.tracking;

import com.ironsource.mediationsdk.events.b_2;

/**
 * Stand-in for the ironSource SDK's RewardedEventTracker singleton, which no registry serves.
 */
public final class RewardedEventTracker extends b_2 {
    private static final RewardedEventTracker INSTANCE = new RewardedEventTracker();

    public static RewardedEventTracker getInstance() {
        return INSTANCE;
    }
}
