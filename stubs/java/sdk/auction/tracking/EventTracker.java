package sdk.auction.tracking;

import com.ironsource.mediationsdk.events.b_2;

/**
 * Stand-in for the ironSource SDK's EventTracker singleton, which no registry serves.
 */
public final class EventTracker extends b_2 {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }
}
