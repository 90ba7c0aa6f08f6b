/*
 * Keeps the d_2 instance it is constructed with in a final field never reassigned.
 */
package sdk.auction.events.handlers;

import com.ironsource.mediationsdk.adunit.b.d_2;

/**
 * Event handler built by d_2 over its code tables and tracker.
 */
public class ShowEventHandler {
    public final d_2 wrapper;

    public ShowEventHandler(d_2 wrapper) {
        this.wrapper = wrapper;
    }
}
